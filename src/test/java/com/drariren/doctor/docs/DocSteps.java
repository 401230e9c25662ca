package com.drariren.doctor.docs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.TestSupport;
import com.drariren.doctor.clinic.ClinicSteps;
import com.drariren.doctor.manager.EmitHandler;
import com.lib.utils.CommonUtil;

/** Steps the clinical document tests share: the screens opened as the chat opens them, page answers, dict dialogs. */
final class DocSteps {

    private DocSteps() {
    }

    /** Started on an empty IM cloud: the cards a document sends are the chat's only messages. */
    static Activity home() {
        io.rong.imlib.LocalIMServer.getInstance().reset();
        return TestSupport.launch();
    }

    /** Signed in and started; then the screen opened the way the chat opens it (CommonUtil.startActivity with the consultation). */
    static Activity openFromChat(Class<?> screen, Bundle extras) {
        Activity home = home();
        CommonUtil.startActivity(home, screen, extras);
        return ClinicSteps.follow(home);
    }

    static Bundle consult(String consultId) {
        Bundle b = new Bundle();
        b.putString("consultId", consultId);
        return b;
    }

    /** What a picker page sends through the bridge's emit handler (method = the flag goWeb was given). */
    static void pageAnswers(String method, String listJson) {
        new EmitHandler(null, null).go("{\"desJson\":{\"list\":" + listJson + "}}", method, null);
        TestSupport.idle(200);
    }

    /** Taps a row of the dict dialog shown under this tag (its choices come from DICT_LIST). */
    static void chooseInDialog(Activity a, String tag, int row) {
        TestSupport.waitFor(() -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        View root = f.getDialog() != null ? f.getDialog().getWindow().getDecorView() : f.getView();
        RecyclerView rv = root.findViewById(com.drariren.doctor.R.id.rv);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > row);
        ClinicSteps.tapRow(rv, row);
    }

    static View dialogView(Activity a, String tag, int id) {
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        View root = f.getDialog() != null ? f.getDialog().getWindow().getDecorView() : f.getView();
        return root.findViewById(id);
    }

    /** HP_IM is built from WEB_URL when UrlConfig loads: points it at this test's server too. */
    static void healthPrescriptionsToServer() {
        com.lib.config.UrlConfig.HP_IM = com.lib.config.BaseUrlConfig.WEB_URL + "/api/drug/healthPrescription/sendHealthPrescription";
    }

    /** What the health prescription page sends (GoHandler "getDict") when the doctor picks one. */
    static void healthPrescriptionPicked(String id) {
        new com.drariren.doctor.manager.GoHandler(null, "", null)
                .go("{\"TYPE\":\"getDict\",\"desJson\":{\"json\":{\"id\":\"" + id + "\"}}}", null);
        TestSupport.idle(200);
    }

    /**
     * The consultation's group chat, opened as the room opens it, once its last message is a card
     * showing the text; taps the card and returns the screen the tap opens (null: none).
     */
    static android.content.Intent tapCard(Activity from, String groupId, String shown) {
        com.drariren.doctor.util.ImHelper.getInstance().startGroupChat(from, groupId, "");
        Activity chat = ClinicSteps.follow(from);
        View[] card = new View[1];
        await(chat, () -> {
            io.rong.imkit.fragment.ConversationFragment f = (io.rong.imkit.fragment.ConversationFragment) ((FragmentActivity) chat)
                    .getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof io.rong.imkit.fragment.ConversationFragment)
                    .findFirst().orElse(null);
            int n = f == null ? 0 : f.getMessageAdapter().getCount();
            card[0] = n == 0 ? null : f.getMessageAdapter().getView(n - 1, null, new android.widget.FrameLayout(chat));
            return card[0] != null && TestSupport.texts(card[0]).toString().contains(shown);
        });
        ClinicSteps.tap(((io.rong.imkit.widget.adapter.MessageListAdapter.RowHolder) card[0].getTag()).contentFrame);
        return org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
    }

    /** The row's view of a list, laid out. */
    static View row(RecyclerView rv, int position) {
        TestSupport.waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the condition; when it is not reached, says what the screen shows and the last toast. */
    static void await(Activity a, java.util.function.BooleanSupplier condition) {
        try {
            TestSupport.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("not reached; toast: " + ClinicSteps.toast() + "; " + TestSupport.describe(a), e);
        }
    }

    /** A speech recognition service on the device (the host's recogniser stands in for it). */
    static void speechRecognitionInstalled() {
        android.content.ComponentName service = new android.content.ComponentName("com.example.speech", "com.example.speech.Recognizer");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(app.getPackageManager());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new android.content.IntentFilter(android.speech.RecognitionService.SERVICE_INTERFACE));
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.RECORD_AUDIO);
    }

    /** The recogniser started last hears the text. */
    static void recognizerHeard(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.List.of(text)));
        org.robolectric.shadows.ShadowSpeechRecognizer recognizer = org.robolectric.shadow.api.Shadow.extract(
                org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnResults(results);
        TestSupport.idle(100);
    }
}
