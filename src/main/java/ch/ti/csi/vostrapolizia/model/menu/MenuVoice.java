/*
 * An immutable set of resource ids describing one drawer group: title, item menu, header image and
 * colours. MenuManager builds one per group, and MenuDrawer reads them when it redraws the header.
 */
package ch.ti.csi.vostrapolizia.model.menu;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;

class MenuVoice
{

    private final int title;
    private final int menu;

    private final @DrawableRes int backgroundImage;
    private final @ColorRes int backgroundColor;
    private final @ColorRes int elementsColor;
    private final @ColorRes int toolbarElementsColor;

    /**
     * All arguments are ints in a fixed order: title, menu, image, background colour, header
     * element colour and toolbar colour. Swapping two arguments still compiles, so calls must
     * follow this order exactly.
     */
    MenuVoice(int title, @MenuRes int menu, @DrawableRes int backgroundImage, @ColorRes int backgroundColor, @ColorRes int elementsColor, @ColorRes int toolbarElementsColor) {
        this.title = title;
        this.menu = menu;

        this.backgroundImage = backgroundImage;
        this.backgroundColor = backgroundColor;
        this.elementsColor = elementsColor;
        this.toolbarElementsColor = toolbarElementsColor;
    }

    public @MenuRes int getMenu() {
        return menu;
    }

    @StringRes int getTitle() {
        return title;
    }

    @DrawableRes int getBackgroundImage() {
        return backgroundImage;
    }

    @ColorRes int getBackgroundColor() {
        return backgroundColor;
    }

    @ColorRes int getElementsColor() {
        return elementsColor;
    }

    @ColorRes int getToolbarElementsColor() {
        return toolbarElementsColor;
    }
}
