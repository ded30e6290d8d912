/*
 * Callback fired after the reading-mode switch has stored its new state.
 */
package cyvolia.studio.newshealth.DetailUrl;

public interface OnSwitchRegimeRead {
    public void OnClick();
}
