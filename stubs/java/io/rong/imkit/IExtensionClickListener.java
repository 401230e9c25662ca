/*
 * Stand-in for the RongCloud IMKit SDK (not served here): what the input bar (RongExtension) tells
 * its host (the conversation screen) about taps and its expanding and collapsing.
 */
package io.rong.imkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import io.rong.imkit.plugin.IPluginModule;

public interface IExtensionClickListener {

    /** The send button was tapped with the text of the input. */
    void onSendToggleClick(View v, String text);

    /** The voice/keyboard toggle was tapped. */
    void onSwitchToggleClick(View v, ViewGroup inputBoard);

    /** The "+" button was tapped; pluginBoard is the board being shown or hidden. */
    void onPluginToggleClick(View v, ViewGroup pluginBoard);

    void onEmoticonToggleClick(View v, ViewGroup emoticonBoard);

    void onPluginClicked(IPluginModule pluginModule, int position);

    void onEditTextClick(EditText editText);

    /** A board opened under the input; h is its height in px. */
    void onExtensionExpanded(int h);

    void onExtensionCollapsed();
}
