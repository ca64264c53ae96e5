/*
 * A stateless singleton, reached through INSTANCE because the constructor is private. Each method
 * passes its arguments unchanged to the ViewStructure method of the same name.
 */
package app.autofill;

import android.view.ViewStructure;

public final class ViewStructureHelper {
    public static final ViewStructureHelper INSTANCE = new ViewStructureHelper();

    private ViewStructureHelper() {
    }

    /**
     * Returns whatever ViewStructure.addChildCount returns, which is the index of the first newly
     * added child, ready for newChild.
     */
    public final int addChildCount(ViewStructure viewStructure, int count) {
        return viewStructure.addChildCount(count);
    }

    public final ViewStructure newChild(ViewStructure viewStructure, int index) {
        return viewStructure.newChild(index);
    }

    public final void setDimens(ViewStructure viewStructure, int left, int top, int scrollX, int scrollY, int width, int height) {
        viewStructure.setDimens(left, top, scrollX, scrollY, width, height);
    }

    public final void setId(ViewStructure viewStructure, int id, String idPackage, String idType, String idEntry) {
        viewStructure.setId(id, idPackage, idType, idEntry);
    }
}
