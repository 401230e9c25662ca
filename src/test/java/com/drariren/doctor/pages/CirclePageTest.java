/*
 * Opens the circle tab of the home screen through the Pages helpers and follows its links: the
 * friend request badge, the add menu and scanner, the address book with its delete and group list,
 * and chat search. setUp starts a BackendServer and resets LocalIMServer. The search test puts
 * messages into LocalIMServer before the tab opens. find searches a view tree for a class. row
 * builds a bound BRVAH row without layout. friendsOf1001 counts server rows so that a delete can
 * be checked on the server side.
 */
package com.drariren.doctor.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.activity.ActivityScanerCode;
import com.drariren.doctor.fragment.im.DoctorChatFragment;
import org.robolectric.Shadows;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.fragment.AddressBookFragment;
import com.drariren.doctor.fragment.home2.CircleController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.LocalIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

/** The circle page, colleagues, groups, search and scan. */
@RunWith(RobolectricTestRunner.class)
public class CirclePageTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        LocalIMServer.getInstance().reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void circleShowsBadgeAndConversationsAndOpensScan() {
        Activity home = Pages.openTab(server, R.id.tab_main_cirlce);
        CircleController circle = Pages.page(home, CircleController.class);
        // one pending friend request in the seed
        assertEquals("1", ((TextView) circle.findViewById(R.id.tv_msg_num)).getText().toString());
        // the doctor's conversation list sits in the page
        assertTrue(RoomPageTest.child(home, DoctorChatFragment.class).isAdded());
        Pages.tap(circle.findViewById(R.id.iv_im_add));
        // The latest popup the application showed is the add menu opened by the tap.
        PopupWindow popup = Shadows.shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = find(popup.getContentView(), ListView.class);
        // The menu has 4 items; clicking position 3, the last one, opens the scanner.
        assertEquals(4, items.getAdapter().getCount());
        items.performItemClick(null, 3, 3);
        Activity scan = Pages.next(home);
        assertEquals(ActivityScanerCode.class, scan.getClass());

        // the camera's picture holds a code naming a page: that page opens in the web container
        Shadows.shadowOf(scan.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Camera permission is granted before the tap, so the scanner goes straight to the capture
        // intent.
        Pages.tap(scan.findViewById(R.id.btn_scan_camera));
        TestSupport.idle(200);
        android.content.Intent capture = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        String page = server.url() + "h5/invite";
        android.content.Intent photo = new android.content.Intent();
        // creatQRCode draws a 300 by 300 code for the page URL, returned in the "data" extra where
        // a camera capture puts its thumbnail.
        photo.putExtra("data", com.drariren.doctor.activity.scan.tool.RxQRCode.creatQRCode(page, 300, 300));
        // Feeding the picture back as the capture's result makes the scanner read the code and
        // open the page.
        Shadows.shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, photo);
        android.content.Intent web = Shadows.shadowOf(scan).getNextStartedActivity();
        assertEquals(com.drariren.doctor.activity.WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains(page));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A bound row of a BRVAH list, whether or not the list has laid it out. */
    static View row(RecyclerView rv, int position) {
        // Creates and binds a holder straight through the adapter, so the row exists even if the
        // RecyclerView never laid it out; the returned view is not attached to rv.
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) rv.getAdapter();
        // BRVAH counts header views in adapter positions, so with one header row(rv, 0) binds
        // adapter position 1.
        int pos = position + adapter.getHeaderLayoutCount();
        BaseViewHolder holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(pos));
        adapter.onBindViewHolder(holder, pos);
        return holder.itemView;
    }

    /**
     * Counts rows of doctor 1001 in the server's circleFriends table; the delete test reads it
     * before and after the tap.
     */
    private int friendsOf1001() {
        int n = 0;
        for (Object o : server.table("circleFriends")) {
            if ("1001".equals(((com.alibaba.fastjson.JSONObject) o).getString("doctorId"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void backFromTheAddressBookReturnsToTheHomeScreen() {
        Activity home = Pages.openTab(server, R.id.tab_main_cirlce);
        Pages.tap(Pages.page(home, CircleController.class).findViewById(R.id.ll_addressbook));
        Activity book = Pages.next(home);
        // Robolectric reports every activity as its task's root; opened from the home screen, as
        // here, this one sits above it in the task
        Shadows.shadowOf(book).setIsTaskRoot(false);
        book.onBackPressed();
        TestSupport.idle(100);
        // Back finishes only the address book: the home screen stays, no HomeFragment is put into
        // the book, and no component is started.
        assertTrue(book.isFinishing());
        assertFalse(home.isFinishing());
        assertTrue(((androidx.fragment.app.FragmentActivity) book).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.drariren.doctor.fragment.home.HomeFragment));
        android.content.Intent opened = Pages.peekNext(book);
        assertTrue(opened == null || opened.getComponent() == null);
        // a restart opens the home screen, not the address book
        assertTrue(TestSupport.launch() instanceof com.drariren.doctor.MainActivity);
    }

    @Test
    public void colleaguesListDeleteAndGroupChat() {
        Activity home = Pages.openTab(server, R.id.tab_main_cirlce);
        Pages.tap(Pages.page(home, CircleController.class).findViewById(R.id.ll_addressbook));
        Activity book = Pages.next(home);
        RecyclerView rv = book.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Six friends before the delete; the check below expects five after it.
        assertEquals(6, friendsOf1001());
        assertTrue(com.alibaba.fastjson.JSON.toJSONString(adapter.getData()).contains("陈思远"));
        // group "C" holds 陈思远 only: delete him from his row
        View group = row(rv, 0);
        View friend = row(group.findViewById(R.id.sort_list), 0);
        assertTrue(Pages.shown(friend), Pages.shown(friend).contains("陈思远"));
        Pages.tap(friend.findViewById(R.id.tv_delete));
        TestSupport.waitFor(() -> !com.alibaba.fastjson.JSON.toJSONString(adapter.getData()).contains("陈思远"));
        assertEquals(5, friendsOf1001());
        // The only member of group C is gone, so group C is gone as well and group L comes first.
        assertEquals("L", ((com.drariren.doctor.model.GroupFriendListBean) adapter.getData().get(0)).getGroupName());

        // The header's group entry opens the group list; its first row opens the group chat whose
        // targetId is group_3001.
        Pages.tap(adapter.getHeaderLayout().findViewById(R.id.view_group));
        Activity groups = Pages.next(book);
        assertTrue(Pages.shown(groups), Pages.shown(groups).contains("仁和医院心血管交流群"));
        RecyclerView grv = groups.findViewById(R.id.rv);
        Pages.tap(row(grv, 0));
        Activity chat = Pages.next(groups);
        assertEquals(com.drariren.doctor.activity.im.ConversationGroupActivity.class, chat.getClass());
        assertEquals("group_3001", chat.getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void searchFindsTheChatOrShowsTheEmptyView() {
        // Messages go into LocalIMServer before the tab opens: a private one from doctor_1003 to
        // doctor_1001 and, once the group has members, one in group_3001.
        LocalIMServer.getInstance().sendMessage("doctor_1003", Conversation.ConversationType.PRIVATE, "doctor_1001", TextMessage.obtain("周三的病例讨论改到下午"));
        LocalIMServer.getInstance().setGroupMembers("group_3001", java.util.Arrays.asList("doctor_1001", "doctor_1003"));
        LocalIMServer.getInstance().sendMessage("doctor_1003", Conversation.ConversationType.GROUP, "group_3001", TextMessage.obtain("群里病例讨论资料已上传"));
        Activity home = Pages.openTab(server, R.id.tab_main_cirlce);
        Pages.tap(Pages.page(home, CircleController.class).findViewById(R.id.ll_search));
        Activity search = Pages.next(home);
        EditText ed = search.findViewById(R.id.ed_text);
        ed.setText("改到下午");
        // 300 ms of idle lets the search run after each text change before the list is read.
        TestSupport.idle(300);
        RecyclerView rv = search.findViewById(R.id.rlv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(Pages.shown(rv), Pages.shown(rv).contains("1条相关的聊天记录"));
        ed.setText("没有这个词");
        TestSupport.idle(300);
        // With no match, the list shows only its empty-view text.
        assertEquals("暂无数据", Pages.shown(rv));

        // a group match: its details list opens the group chat through RongIM.startGroupChat
        ed.setText("资料已上传");
        TestSupport.idle(300);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The group match opens a details list; its first entry opens the group chat, which shows
        // the matched message.
        Pages.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rc_item_conversation));
        Activity details = Pages.next(search);
        RecyclerView found = details.findViewById(R.id.rlv);
        TestSupport.waitFor(() -> Pages.shown(found).contains("仁和医院心血管交流群"));
        Pages.tap(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rc_item_conversation));
        Activity chat = Pages.next(details);
        assertEquals(com.drariren.doctor.activity.im.ConversationGroupActivity.class, chat.getClass());
        assertEquals("group_3001", chat.getIntent().getData().getQueryParameter("targetId"));
        assertTrue(Pages.shown(chat), Pages.shown(chat).contains("群里病例讨论资料已上传"));
    }
}
