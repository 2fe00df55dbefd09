/*
 * Immutable set of resource ids describing one drawer submenu group: header title, menu layout,
 * header image, header background colour, header element tint and a toolbar element colour. The
 * constructor annotations let lint check that each argument is a resource of the right kind.
 */
package callador.ch.poliziaeterritorio.model.menu;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;

class MenuVoice {
    private final int title;
    private final int menu;
    private final int backgroundImage;
    private final int backgroundColor;
    /**
     * MenuDrawer uses this colour to tint the header text and icons.
     */
    private final int elementsColor;
    private final int toolbarElementsColor;

    MenuVoice(@StringRes int title, @MenuRes int menu, @DrawableRes int backgroundImage, @ColorRes int backgroundColor, @ColorRes int elementsColor, @ColorRes int toolbarElementsColor) {
        this.title = title;
        this.menu = menu;
        this.backgroundImage = backgroundImage;
        this.backgroundColor = backgroundColor;
        this.elementsColor = elementsColor;
        this.toolbarElementsColor = toolbarElementsColor;
    }

    public int getMenu() {
        return menu;
    }

    int getTitle() {
        return title;
    }

    int getBackgroundImage() {
        return backgroundImage;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    int getElementsColor() {
        return elementsColor;
    }

    int getToolbarElementsColor() {
        return toolbarElementsColor;
    }
}
