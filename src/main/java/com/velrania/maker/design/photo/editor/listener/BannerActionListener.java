/*
 * Callback for a tap on a banner, given the tapped position.
 */
package com.velrania.maker.design.photo.editor.listener;

public interface BannerActionListener {
    void onBannerClick(int position);
}
