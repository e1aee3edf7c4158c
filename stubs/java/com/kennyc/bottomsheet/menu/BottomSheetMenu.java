// Stand-in for the BottomSheet library's BottomSheetMenu: a plain appcompat menu to fill in code
// and hand to BottomSheet.Builder.setMenu.
package com.kennyc.bottomsheet.menu;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;

public class BottomSheetMenu extends MenuBuilder {
    public BottomSheetMenu(Context context) {
        super(context);
    }
}
