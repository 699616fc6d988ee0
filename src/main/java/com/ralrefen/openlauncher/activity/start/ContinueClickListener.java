package com.ralrefen.openlauncher.activity.start;

import android.app.WallpaperManager;
import android.os.Build;
import android.view.View;

import com.ralrefen.openlauncher.Application;

import permission.PermissionHelper;

import utils.BackgroundRunner;
import utils.Logger;

import app.popup.WallpaperResources;

/**
 * Xử lý khi người dùng nhấn vào nút Tiếp tục.
 * <p>
 * Các bước:
 * 1. Kiểm tra người dùng đã chấp thuận điều khoản, nếu chưa sẽ hiệu ứng hướng dẫn người dùng check vào CheckBox Agree Term.
 * 2. Nếu người dùng không chọn đặt ứng dụng làm mặc định, gọi PermissionHelper rồi mở [PermissionActivity].
 * 3. Nếu có, đặt hình nền theo trang đang chọn của introPager, rồi gọi PermissionHelper và mở [PermissionActivity].
 * 4. Đánh dấu người dùng đã hoàn thành quá trình thiết lập ban đầu.
 */
class ContinueClickListener implements View.OnClickListener {
    final SplashActivity activity;

    ContinueClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 1. Người dùng đã chấp thuận điều khoản chưa? Nếu chưa sẽ hiệu ứng hướng dẫn người dùng.
        if (!this.activity.agreeCheckBox.isChecked()) {
            this.activity.agreeCheckBox.animate()
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setListener(new CheckBoxScaleListener(this))
                    .start();
            return;
        }

        // 2. Người dùng không chọn đặt ứng dụng làm mặc định: gọi PermissionHelper rồi mở PermissionActivity.
        if (!this.activity.defaultLauncherCheckBox.isChecked()) {
            PermissionHelper.requestPermissions(this.activity, new FallbackPermissionCallback(this));
            return;
        }

        // 3. Đặt hình nền theo trang đang chọn của introPager.
        this.activity.continueProgress.setVisibility(View.VISIBLE);
        // The wallpaper is set off the UI thread. The permission request follows once
        // setDefaultWallpaper finishes.
        BackgroundRunner.execute(this::setDefaultWallpaper);
        // Replaces this listener, so further taps no longer start another wallpaper job.
        this.activity.continueButton.setOnClickListener(new ProceedClickListener(this));
    }

    /**
     * The current intro page index selects the wallpaper, so the wallpapers array needs an entry
     * for every page. Failures are logged, and the permission flow still runs.
     */
    private void setDefaultWallpaper() {
        try {
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
            myWallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f);
            myWallpaperManager.suggestDesiredDimensions(Application.getInstance().getScreenWidth(), Application.getInstance().getScreenHeight());
            // From API 24 the flag limits the change to the home screen wallpaper and leaves the
            // lock screen untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myWallpaperManager.setResource(WallpaperResources.wallpapers[activity.introPager.getCurrentItem()], WallpaperManager.FLAG_SYSTEM);
            } else {
                myWallpaperManager.setResource(WallpaperResources.wallpapers[activity.introPager.getCurrentItem()]);
            }

        } catch (Exception e) {
            Logger.error("set background default", e);
        }
        // Returns to the UI thread before asking for permissions.
        activity.runOnUiThread(this::requestPermissionFlow);
    }

    private void requestPermissionFlow() {
        PermissionHelper.requestPermissions(activity, new StartPermissionCallback(this));
    }
}
