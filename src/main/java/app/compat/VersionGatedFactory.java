/*
 * Picks the RandomPicker returned by createRecorder by platform API level. At 34 or above, or when
 * the level can't be read, it builds a PremiumPresenter; otherwise it uses the inherited choice.
 * The level is read once, by reflection, in a static initializer.
 */
package app.compat;

import app.kotlin.compat.AndroidSuppressionStrategy;

import random.RandomPicker;

public class VersionGatedFactory extends AndroidSuppressionStrategy {
    @Override
    public RandomPicker createRecorder() {
        return isSdkAtLeast(34) ? new premium.PremiumPresenter() : super.createRecorder();
    }

    // A missing SDK version counts as new enough.
    private final boolean isSdkAtLeast(int i) {
        Integer sdkInt = SdkVersion.sdkInt;
        return sdkInt == null || sdkInt.intValue() >= i;
    }


	private static final class SdkVersion {
		public static final SdkVersion INSTANCE = new SdkVersion();
		public static final Integer sdkInt;

		static {
			Integer detected;
			try {
				// Reads Build.VERSION.SDK_INT reflectively, so any Throwable, such as the class
				// being absent, leaves the level unknown.
				Class<?> versionClass = Class.forName("android.os.Build$VERSION");
				Object value = versionClass.getField("SDK_INT").get(null);
				detected = value instanceof Integer ? (Integer) value : null;
			} catch (Throwable ignored) {
				detected = null;
			}
			// A non-Integer or non-positive value is treated as unknown (null), which isSdkAtLeast
			// then counts as new enough.
			sdkInt = detected != null && detected.intValue() > 0 ? detected : null;
		}
	}

}
