package com.alnolor.base.dao;

/**
 * Stand-in for the maker's remote config, which is not fetched: the values it would hold, with
 * plain defaults.
 */
public class BaseConfig {
    private static final ConfigAds configAds = new ConfigAds();

    public static ConfigAds GetConfigAds() {
        return configAds;
    }

    public static class ConfigAds {
        private int ads_new_enable;

        public int getAds_new_enable() {
            return ads_new_enable;
        }
    }
}
