/*
 * Stand-in for the RongCloud IMKit SDK (not served here): RongExtension, the conversation's input
 * bar. A row with the voice toggle, the text input, the emoticon toggle, the "+" plugin toggle and
 * the send button (shown instead of "+" while there is text), and under it the plugin board, which
 * shows the plugins of the registered extension modules (RongExtensionManager) for the
 * conversation's type, and a small emoticon board. Taps are reported to the host through
 * IExtensionClickListener; a plugin's activity results come back through
 * startActivityForPluginResult / onActivityPluginResult.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utils.KitViews;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {

    private static final int PLUGINS_PER_ROW = 4;
    /**
     * The emoticon board in this stub is this fixed row of ten characters, and the bar never asks
     * modules for getEmoticonTabs. In IMKit, the emoticon board shows the tabs that the registered
     * extension modules give.
     */
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "👍", "🙏", "👌", "💪", "🌹", "❤"};

    private final List<IPluginModule> pluginModules = new ArrayList<>();
    private final List<IExtensionModule> attachedModules = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;
    private Fragment fragment;
    private IExtensionClickListener extensionClickListener;
    private boolean fireStatus;
    private boolean voiceMode;

    private LinearLayout inputRow;
    private ImageView voiceToggle;
    private EditText editText;
    private TextView voiceInput;
    private ImageView emoticonToggle;
    private TextView pluginToggle;
    private TextView sendButton;
    private LinearLayout pluginBoard;
    private LinearLayout emoticonBoard;

    public RongExtension(Context context) {
        super(context);
        build(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public RongExtension(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(final Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F6F9"));
        int pad = KitViews.dp(context, 6);
        int icon = KitViews.dp(context, 32);

        inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(pad, pad, pad, pad);
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        voiceToggle = new ImageView(context);
        voiceToggle.setContentDescription("语音");
        voiceToggle.setImageDrawable(KitViews.round(Color.parseColor("#9AA3AD"), icon / 2f));
        voiceToggle.setOnClickListener(v -> {
            voiceMode = !voiceMode;
            editText.setVisibility(voiceMode ? GONE : VISIBLE);
            voiceInput.setVisibility(voiceMode ? VISIBLE : GONE);
            collapseExtension();
            if (extensionClickListener != null) {
                extensionClickListener.onSwitchToggleClick(v, inputRow);
            }
        });
        inputRow.addView(voiceToggle, new LayoutParams(icon, icon));

        editText = new EditText(context);
        editText.setHint("");
        editText.setBackground(KitViews.round(Color.WHITE, KitViews.dp(context, 4)));
        editText.setPadding(pad, pad, pad, pad);
        editText.setMaxLines(4);
        LayoutParams editLp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        editLp.leftMargin = pad;
        editLp.rightMargin = pad;
        inputRow.addView(editText, editLp);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RongMentionManager.getInstance().onTextChanged(conversationType, targetId, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = !TextUtils.isEmpty(s);
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                pluginToggle.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        editText.setOnClickListener(v -> {
            collapseExtension();
            if (extensionClickListener != null) {
                extensionClickListener.onEditTextClick(editText);
            }
        });

        // Nothing here handles touches on the press-to-talk label, so holding it records no voice.
        // In IMKit, touches on it go to the click listener's onVoiceInputToggleTouch, which drives
        // recording.
        voiceInput = KitViews.text(context, 15, Color.DKGRAY);
        voiceInput.setText("按住 说话");
        voiceInput.setGravity(Gravity.CENTER);
        voiceInput.setBackground(KitViews.round(Color.WHITE, KitViews.dp(context, 4)));
        voiceInput.setPadding(pad, pad, pad, pad);
        voiceInput.setVisibility(GONE);
        inputRow.addView(voiceInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        emoticonToggle = new ImageView(context);
        emoticonToggle.setContentDescription("表情");
        emoticonToggle.setImageDrawable(KitViews.round(Color.parseColor("#F6BB42"), icon / 2f));
        emoticonToggle.setOnClickListener(v -> {
            boolean show = emoticonBoard.getVisibility() != VISIBLE;
            pluginBoard.setVisibility(GONE);
            emoticonBoard.setVisibility(show ? VISIBLE : GONE);
            if (extensionClickListener != null) {
                extensionClickListener.onEmoticonToggleClick(v, emoticonBoard);
            }
            reportExpansion(show, emoticonBoard);
        });
        inputRow.addView(emoticonToggle, new LayoutParams(icon, icon));

        pluginToggle = KitViews.text(context, 22, Color.DKGRAY);
        pluginToggle.setText("+");
        pluginToggle.setGravity(Gravity.CENTER);
        pluginToggle.setContentDescription("更多");
        LayoutParams plusLp = new LayoutParams(icon, icon);
        plusLp.leftMargin = pad;
        inputRow.addView(pluginToggle, plusLp);
        pluginToggle.setOnClickListener(v -> {
            boolean show = pluginBoard.getVisibility() != VISIBLE;
            emoticonBoard.setVisibility(GONE);
            pluginBoard.setVisibility(show ? VISIBLE : GONE);
            if (extensionClickListener != null) {
                extensionClickListener.onPluginToggleClick(v, pluginBoard);
            }
            reportExpansion(show, pluginBoard);
        });

        sendButton = KitViews.text(context, 15, Color.WHITE);
        sendButton.setText("发送");
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setPadding(pad * 2, pad, pad * 2, pad);
        sendButton.setBackground(KitViews.round(Color.parseColor("#0099FF"), KitViews.dp(context, 4)));
        sendButton.setVisibility(GONE);
        LayoutParams sendLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sendLp.leftMargin = pad;
        inputRow.addView(sendButton, sendLp);
        sendButton.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (extensionClickListener != null) {
                extensionClickListener.onSendToggleClick(v, text);
            }
            editText.setText("");
        });

        emoticonBoard = new LinearLayout(context);
        emoticonBoard.setOrientation(HORIZONTAL);
        emoticonBoard.setPadding(pad, pad, pad, pad);
        emoticonBoard.setVisibility(GONE);
        for (final String e : EMOJI) {
            TextView tv = KitViews.text(context, 22, Color.BLACK);
            tv.setText(e);
            tv.setPadding(pad, pad, pad, pad);
            tv.setOnClickListener(v -> editText.getText().insert(Math.max(0, editText.getSelectionStart()), e));
            emoticonBoard.addView(tv);
        }
        addView(emoticonBoard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pluginBoard = new LinearLayout(context);
        pluginBoard.setOrientation(VERTICAL);
        pluginBoard.setPadding(pad, pad * 2, pad, pad * 2);
        pluginBoard.setVisibility(GONE);
        addView(pluginBoard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void reportExpansion(boolean shown, View board) {
        if (extensionClickListener == null) {
            return;
        }
        if (shown) {
            int h = board.getHeight() > 0 ? board.getHeight() : KitViews.dp(getContext(), 220);
            extensionClickListener.onExtensionExpanded(h);
        } else {
            extensionClickListener.onExtensionCollapsed();
        }
    }

    // ------------------------------------------------------------------ set-up by the host

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.extensionClickListener = listener;
    }

    /**
     * Sets the conversation and collects the plugins: each registered module, in registration order,
     * is attached to this bar and gives its plugins for the conversation type.
     */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        for (IExtensionModule m : attachedModules) {
            m.onDetachedFromExtension();
        }
        attachedModules.clear();
        pluginModules.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            attachedModules.add(module);
            List<IPluginModule> plugins = module.getPluginModules(conversationType);
            if (plugins != null) {
                for (IPluginModule p : plugins) {
                    if (p != null) {
                        pluginModules.add(p);
                    }
                }
            }
        }
        RongMentionManager.getInstance().createInstance(conversationType, targetId, editText);
        refreshPluginBoard();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    // ------------------------------------------------------------------ plugins

    /** The plugins on the board, in order (the bar's own list). */
    public List<IPluginModule> getPluginModules() {
        return pluginModules;
    }

    public void addPlugin(IPluginModule plugin) {
        if (plugin != null) {
            pluginModules.add(plugin);
            refreshPluginBoard();
        }
    }

    public void addPlugin(int index, IPluginModule plugin) {
        if (plugin != null) {
            pluginModules.add(Math.max(0, Math.min(index, pluginModules.size())), plugin);
            refreshPluginBoard();
        }
    }

    public void removePlugin(IPluginModule plugin) {
        if (pluginModules.remove(plugin)) {
            refreshPluginBoard();
        }
    }

    public ViewGroup getPluginBoard() {
        return pluginBoard;
    }

    private void refreshPluginBoard() {
        pluginBoard.removeAllViews();
        Context context = getContext();
        int icon = KitViews.dp(context, 56);
        LinearLayout row = null;
        for (int i = 0; i < pluginModules.size(); i++) {
            if (i % PLUGINS_PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                pluginBoard.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final IPluginModule plugin = pluginModules.get(i);
            final int position = i;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView iv = new ImageView(context);
            Drawable d = null;
            try {
                d = plugin.obtainDrawable(context);
            } catch (RuntimeException ignored) {
                // a missing drawable resource leaves the icon empty
            }
            iv.setImageDrawable(d);
            item.addView(iv, new LayoutParams(icon, icon));
            TextView title = KitViews.text(context, 12, Color.DKGRAY);
            title.setGravity(Gravity.CENTER);
            title.setText(plugin.obtainTitle(context));
            item.addView(title);
            item.setOnClickListener(v -> {
                if (extensionClickListener != null) {
                    extensionClickListener.onPluginClicked(plugin, position);
                }
                plugin.onClick(fragment, RongExtension.this);
            });
            row.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            for (int i = pluginModules.size() % PLUGINS_PER_ROW; i > 0 && i < PLUGINS_PER_ROW; i++) {
                row.addView(new View(context), new LayoutParams(0, 1, 1f));
            }
        }
    }

    /**
     * Starts an activity for a plugin; its result comes back to that plugin's onActivityResult with
     * the request code given here (only the low 8 bits of it are kept).
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule pluginModule) {
        int index = pluginModules.indexOf(pluginModule);
        if (index < 0) {
            throw new IllegalArgumentException("plugin not on this board");
        }
        // IMKit throws IllegalArgumentException when requestCode does not fit in 8 bits. This stub
        // drops the higher bits instead, so a code of 256 reaches the plugin as 0.
        int code = ((index + 1) << 8) + (requestCode & 0xff);
        if (fragment != null) {
            fragment.startActivityForResult(intent, code);
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(intent, code);
        }
    }

    /** Hands an activity result to the plugin that asked for it; false when it was not a plugin's. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= pluginModules.size()) {
            return false;
        }
        pluginModules.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    // ------------------------------------------------------------------ state

    public EditText getInputEditText() {
        return editText;
    }

    /** The voice toggle at the start of the input row. */
    public View getVoiceView() {
        return voiceToggle;
    }

    public View getSendButton() {
        return sendButton;
    }

    public View getPluginToggle() {
        return pluginToggle;
    }

    public View getEmoticonToggle() {
        return emoticonToggle;
    }

    /** Whether burn-after-reading mode is on for what is typed. */
    public boolean isFireStatus() {
        return fireStatus;
    }

    public void enterBurnMode() {
        fireStatus = true;
    }

    public void exitBurnMode() {
        fireStatus = false;
    }

    /** Whether a board (plugins or emoticons) is open under the input. */
    public boolean isExtensionExpanded() {
        return pluginBoard.getVisibility() == VISIBLE || emoticonBoard.getVisibility() == VISIBLE;
    }

    public void collapseExtension() {
        boolean was = isExtensionExpanded();
        pluginBoard.setVisibility(GONE);
        emoticonBoard.setVisibility(GONE);
        if (was && extensionClickListener != null) {
            extensionClickListener.onExtensionCollapsed();
        }
    }

    /** Detaches the modules; called by the host when its view goes away. */
    public void onDestroy() {
        for (IExtensionModule m : attachedModules) {
            m.onDetachedFromExtension();
        }
        attachedModules.clear();
        RongMentionManager.getInstance().destroyInstance(conversationType, targetId);
    }
}
