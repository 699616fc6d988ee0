package com.alnolor.base.dao;

import java.io.Serializable;

/**
 * Stand-in for the maker's remote config, which is not fetched: the values it would hold, with
 * plain defaults, and the entry types of its more-apps and games lists.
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

    /**
     * One promoted app. Serializable, so it can travel as an intent extra.
     */
    public static class more_apps implements Serializable {
        private final String icon;
        private final String title;
        private final String description;
        private final String packagename;

        public more_apps(String icon, String title, String description, String packagename) {
            this.icon = icon;
            this.title = title;
            this.description = description;
            this.packagename = packagename;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPackagename() {
            return packagename;
        }
    }

    /**
     * One promoted game. Serializable, so it can travel as an intent extra.
     */
    public static class ig_games implements Serializable {
        private final String icon;
        private final String title;
        private final String packagename;

        public ig_games(String icon, String title, String packagename) {
            this.icon = icon;
            this.title = title;
            this.packagename = packagename;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getPackagename() {
            return packagename;
        }
    }
}
