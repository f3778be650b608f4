package com.game.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.google.ads.AdSize;
import com.b.a.AdUtils;

final class MarketUtils {
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which leaves the
     * result false.
     */
    private static boolean hasMarketApp(final Context context) {
        boolean result = false;
        try {
            final String pName = "com.android.vending";
            context.getPackageManager().getPackageInfo(pName, 0);
            result = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }

    /**
     * Reads FlashLauncher.screenWidth and screenHeight, so those must be set first. Only
     * extra-large screens get larger sizes: 1280x800 has a smaller side of 800 and gets
     * IAB_LEADERBOARD, while 1024x600 gets IAB_BANNER. Other screens, and rotateDisabled, get
     * BANNER.
     */
    static public final AdSize getAdSize(final Activity activity) {
        if (FlashLauncher.rotateDisabled) {
            return AdSize.BANNER;
        } else {
            if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                if (Math.min(FlashLauncher.screenWidth, FlashLauncher.screenHeight) < 728) {
                    return AdSize.IAB_BANNER;
                } else {
                    return AdSize.IAB_LEADERBOARD;
                }
            } else {
                return AdSize.BANNER;
            }
        }
    }

    public final static void openLink(final Activity activity, final String packageName) {
        String urlLink = AdUtils.buildMarketUrl(packageName, "union");
        // Prefer the market:// scheme when the market app is installed
        if (!TextUtils.isEmpty(urlLink) && urlLink.contains("market.android.com/") && hasMarketApp(activity)) {
            String[] groups = urlLink.split("market.android.com/");
            if (groups.length == 2) {
                urlLink = String.format("market://%s", groups[1]);
            }
        }
        // Escapes the utm pairs so they stay inside one query value:
        // referrer=utm_source=a&utm_medium=b becomes referrer=utm_source%3Da%26utm_medium%3Db.
        // Each = form is replaced before its & form, and both forms still match.
        final String clickLink = urlLink
                .replace("utm_source=", "utm_source%3D")
                .replace("utm_medium=", "utm_medium%3D")
                .replace("utm_campaign=", "utm_campaign%3D")
                .replace("&utm_source", "%26utm_source")
                .replace("&utm_medium", "%26utm_medium")
                .replace("&utm_campaign", "%26utm_campaign");

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(clickLink));
        // If no app can open the link, the failure is ignored.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
