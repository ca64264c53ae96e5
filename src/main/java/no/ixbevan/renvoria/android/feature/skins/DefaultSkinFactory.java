/*
 * Singleton that builds a placeholder SkinData whose strings are empty, collections are empty,
 * colors and sizes are zero, and theme mode follows the system.
 */
package no.ixbevan.renvoria.android.feature.skins;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import app.skin2.BottomNavigationSkin;
import app.skin2.CommonSkinData;
import app.skin2.RenvoriaThemeSkin;
import app.skin2.SearchTagSkin;
import app.skin2.SideBarSkin;
import app.skin2.SkinBackground;
import app.skin2.SkinData;
import app.skin2.ThemeMode;

public final class DefaultSkinFactory {
    public static final DefaultSkinFactory INSTANCE = new DefaultSkinFactory();

    private DefaultSkinFactory() {
    }

    /**
     * Builds a new SkinData on each call; the sidebar and bottom navigation both get a
     * ColorBackground of 0, and every other numeric argument is 0.
     */
    public final SkinData createDefaultSkin() {
        Map emptyMap = MapsKt.emptyMap();
        SideBarSkin sideBarSkin = new SideBarSkin(new SkinBackground.ColorBackground(0), 0, 0, 0, 0, 0, 0);
        List emptyList = CollectionsKt.emptyList();
        return new SkinData("", "", emptyMap, "", new CommonSkinData("", 0, "", emptyList), ThemeMode.SYSTEM,
                MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(),
                new BottomNavigationSkin(new SkinBackground.ColorBackground(0), 0, 0), sideBarSkin,
                new SearchTagSkin(0, 0, 0, 0), new RenvoriaThemeSkin("", ""), MapsKt.emptyMap(), SetsKt.emptySet());
    }
}
