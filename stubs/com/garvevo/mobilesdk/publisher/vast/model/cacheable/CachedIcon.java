package com.garvevo.mobilesdk.publisher.vast.model.cacheable;

import com.garvevo.mobilesdk.publisher.vast.model.creatives.Icon;

/**
 * Stand-in for the garvevo ad SDK's cached icon: wraps the original Icon.
 */
public class CachedIcon extends Icon {

    private Icon icon;

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }
}
