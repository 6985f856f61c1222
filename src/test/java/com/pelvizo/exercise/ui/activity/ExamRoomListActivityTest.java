/*
 * Robolectric tests drive the exam room screens end to end against StandInServer. They cover the
 * list of rooms near a faked GPS fix and the details screen with its nearby places, phone and map
 * actions. They also cover a failed load, an empty list, a pull with no fix and leaving before the
 * fix arrives. Each test grants the location permissions first, and where it needs a position it
 * calls placeDevice before the activity starts. Tests that stop the server or point it at other
 * data start it again in a finally block, so later tests meet it running.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.util.UIManager;
import com.pelvizo.standin.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class ExamRoomListActivityTest extends AppTestBase {

    /** 0.005° (556 m) north of room 601 in Hangzhou. */
    private static final double LAT = 30.28523, LNG = 120.13412;

    /**
     * Sets the fix that the shadow LocationManager returns as the last known GPS location. Only
     * the latitude and longitude are set.
     */
    private static void placeDevice(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void findsTheRoomsAroundTheUserAndOpensOne() {
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        placeDevice(LAT, LNG);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_find);
        // Reaches the list the way a user does: the find tab of the main screen, then the
        // room-query entry of its search list.
        clickText(main.findViewById(R.id.fragment_main_search_recyclerView), "考场查询");

        ExamRoomListActivity list = follow(main, ExamRoomListActivity.class);
        RecyclerView rooms = list.findViewById(R.id.activity_examroomList_recyclerView);
        // The adapter is set only once rooms have loaded. The test waits for four rooms and more
        // than two laid-out rows, so screenText reads drawn rows.
        waitFor("the rooms", () -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 4
                && rooms.getChildCount() > 2);
        String shown = screenText(list.getWindow().getDecorView());
        // Each row shows name, address and distance on separate lines. Distances under a kilometre
        // are in whole-and-decimal metres (556m); larger ones are in kilometres with one decimal
        // (11.3km).
        assertTrue(shown, shown.contains("杭州市建设职业技能培训中心考点\n杭州市西湖区文三路259号\n距您556m"));
        assertTrue(shown, shown.contains("滨江区建设工程考试中心\n杭州市滨江区江南大道3850号\n距您11.3km"));
        assertTrue(shown, shown.contains("距您18.4km"));

        clickText(rooms, "杭州市建设职业技能培训中心考点");
        ExamRoomDetailsActivity details = follow(list, ExamRoomDetailsActivity.class);
        // The details carry the same name, address and phone number as the row that was tapped.
        assertEquals("杭州市建设职业技能培训中心考点", text(details, R.id.activity_examroom_details_nameTv));
        assertEquals("杭州市西湖区文三路259号", text(details, R.id.activity_examroom_details_addressIv));
        assertEquals("0571-88012345", text(details, R.id.activity_examroom_details_linkTelIv));

        // the places within 2 km of the room, each with its distance from the user
        ViewPager pager = details.findViewById(R.id.activity_examroom_details_viewPager);
        // The pager holds one page per tab. Waiting for both children and for a name in each means
        // both place searches have drawn before their text is compared.
        waitFor("both tabs of places", () -> pager.getChildCount() == 2 && screenText(pager).contains("外婆家")
                && screenText(pager.getChildAt(1)).contains("停车场"));
        TabLayout tabs = details.findViewById(R.id.activity_examroom_details_tabLayout);
        assertEquals("美食", tabs.getTabAt(0).getText());
        assertEquals("停车场", tabs.getTabAt(1).getText());
        // The food page must hold exactly these two places in this order, each with its distance,
        // a separator, its address and its navigation button. 692.8 m comes before 395.2 m, so the
        // order is not by distance.
        assertEquals("外婆家（文三路店）\n692.8m | \n杭州市西湖区文三路252号\n到这去\n"
                + "知味观（文教区店）\n395.2m | \n杭州市西湖区学院路77号\n到这去\n", screenText(pager.getChildAt(0)));
        String parking = screenText(pager.getChildAt(1));
        assertTrue(parking, parking.contains("文三路公共停车场\n500.7m | ") && parking.contains("黄龙体育中心地下停车场\n1.8km | "));
        assertFalse("5.3 km from the room: outside the radius", parking.contains("西溪湿地"));
        ImageView picture = details.findViewById(R.id.activity_examroom_details_backIv);
        // Glide fades from the placeholder to a picture it loaded
        waitFor("the room's picture", () -> picture.getDrawable() instanceof TransitionDrawable);

        // the phone: the permission first, then the call
        click(details, R.id.activity_examroom_details_linkTelLayout);
        // Tapping the phone row first requests CALL_PHONE; the request is read back from the
        // shadow activity.
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The permission is granted on the application and also reported as granted (0 is
        // PERMISSION_GRANTED), so any later permission check in the activity passes too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // The ACTION_CALL intent with the room's number is started only after that grant.
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88012345", call.getDataString());

        // navigation: with no map app a toast; with one installed, its choice and its route
        click(details, R.id.activity_examroom_details_gotoIv);
        // With no map package installed, the tap only shows this toast and starts nothing.
        assertEquals("您的手机中暂未安装地图软件", lastToast());
        // a map app installed on the phone
        PackageInfo amap = new PackageInfo();
        // The package name the screen looks for. Installing it makes it the single entry of the
        // choice dialog.
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        click(details, R.id.activity_examroom_details_gotoIv);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView maps = choice.getListView();
        assertEquals(1, maps.getAdapter().getCount());
        assertEquals("高德地图", maps.getAdapter().getItem(0));
        // Picking that entry starts the route intent: the start is the user's position, labelled
        // as my location, and the destination is the room by name.
        maps.performItemClick(null, 0, 0);
        Intent route = shadowOf(details).getNextStartedActivity();
        assertTrue(route.getDataString(), route.getDataString().startsWith("amapuri://route/plan/?slat=")
                && route.getDataString().contains("&sname=我的位置&dlat=")
                && route.getDataString().contains("&dname=杭州市建设职业技能培训中心考点&"));
    }

    @Test
    public void aFailureOffersRetryAndAnEmptyListSaysSo() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        placeDevice(LAT, LNG);
        // the same catalogue without rooms, served once the server is back
        JsonObject data;
        try (Reader in = new FileReader("stubs/server/data.json")) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        // Only the rooms array is emptied and the rest of the catalogue is kept, so the server
        // still answers the room request, just with no rooms.
        data.add("rooms", new JsonArray());
        // The changed catalogue is written to a temporary file because the server is pointed at it
        // by its path.
        File noRooms = File.createTempFile("no-rooms", ".json");
        try (Writer out = new FileWriter(noRooms)) {
            new Gson().toJson(data, out);
        }
        // The server is stopped before the activity starts, so the first load fails and the
        // stateful view shows its retry button.
        StandInServer.stop();
        try {
            ExamRoomListActivity list = start(ExamRoomListActivity.class);
            View retry = list.findViewById(R.id.view_stateful_retry);
            waitFor("the failure", () -> retry.getVisibility() == View.VISIBLE);
            assertEquals("网络错误，请稍后重试", text(list, R.id.view_stateful_message));

            // The property is set before the reset and start, so the retry is answered by the
            // server holding the roomless catalogue.
            System.setProperty("standin.data", noRooms.getPath());
            StandInServer.reset();
            StandInServer.start();
            click(retry);
            waitFor("the empty list", () -> text(list, R.id.view_stateful_message).equals("暂无考场数据"));
            // On an empty result both the retry button and the list are hidden and only the
            // message is left.
            assertEquals(View.GONE, retry.getVisibility());
            assertEquals(View.GONE, list.findViewById(R.id.activity_examroomList_recyclerView).getVisibility());
        } finally {
            // Runs even when an assertion fails: the property is cleared and the server is reset
            // and started again for later tests, and the temporary file is removed.
            System.clearProperty("standin.data");
            StandInServer.reset();
            StandInServer.start();
            noRooms.delete();
        }
    }

    @Test
    public void aPullBeforeTheFirstFixWaitsForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // no position known yet
        ExamRoomListActivity list = start(ExamRoomListActivity.class);
        SmartRefreshLayout refresh = list.findViewById(R.id.activity_examroomList_refreshLayout);
        // placeDevice was not called, so no last known location exists. The pull ends, but the
        // screen still shows its loading message.
        pull(refresh, true);
        waitFor("the pull to end", () -> !refresh.isRefreshing());
        assertEquals("加载中...", text(list, R.id.view_stateful_message));
    }

    @Test
    public void leavingTheRoomBeforeTheFixStopsLookingForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        placeDevice(LAT, LNG);
        // A bare host activity lets UIManager build the details intent as the app does. The
        // coordinates are room 601's: same longitude, 0.005° of latitude south of LAT.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIManager.jump2ExamRoomDetailsActivity(host, 601, "杭州市建设职业技能培训中心考点", "杭州市西湖区文三路259号",
                "0571-88012345", "", 30.28023, 120.13412);
        // The activity is driven step by step so that it is destroyed before the main looper has
        // run anything it posted.
        ActivityController<ExamRoomDetailsActivity> details = Robolectric.buildActivity(ExamRoomDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).create().start().resume();
        // the user goes back before the position has come
        details.pause().stop().destroy();
        // Idling after destroy lets any pending location work run. The pager must still have no
        // adapter, so no pages were built for the closed screen.
        ShadowLooper.idleMainLooper();
        assertNull(((ViewPager) details.get().findViewById(R.id.activity_examroom_details_viewPager)).getAdapter());
    }

    /** The room list near the user, its rows shown with their pictures. */
    private static ExamRoomListActivity roomsWithPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        placeDevice(LAT, LNG);
        ExamRoomListActivity list = start(ExamRoomListActivity.class);
        RecyclerView rooms = list.findViewById(R.id.activity_examroomList_recyclerView);
        // Ready only when at least three rows are laid out and every visible row holds a drawable
        // that is not the failure image.
        waitFor("the rooms and their pictures", () -> {
            if (rooms.getAdapter() == null || rooms.getChildCount() < 3) {
                return false;
            }
            for (int i = 0; i < rooms.getChildCount(); i++) {
                ImageView picture = rooms.getChildAt(i).findViewById(R.id.item_examroom_List_imgIv);
                if (picture.getDrawable() == null || shadowOf(picture.getDrawable()).getCreatedFromResId() == R.mipmap.img_failed) {
                    return false;
                }
            }
            return true;
        });
        return list;
    }

    @Test
    public void aRoomWhosePictureWasTakenDownShowsNoneAfterARefresh() throws IOException {
        // The pictures are loaded first, so a failure image seen later can only come from the
        // refresh.
        ExamRoomListActivity list = roomsWithPictures();
        RecyclerView rooms = list.findViewById(R.id.activity_examroomList_recyclerView);
        // Every room loses its img field, and the second block runs with that catalogue.
        withCatalogue(data -> {
            for (int i = 0; i < data.getAsJsonArray("rooms").size(); i++) {
                data.getAsJsonArray("rooms").get(i).getAsJsonObject().remove("img");
            }
        }, () -> {
            SmartRefreshLayout refresh = list.findViewById(R.id.activity_examroomList_refreshLayout);
            pull(refresh, true);
            waitFor("the reload", () -> !refresh.isRefreshing() && rooms.getChildCount() > 2);
            for (int i = 0; i < rooms.getChildCount(); i++) {
                ImageView picture = rooms.getChildAt(i).findViewById(R.id.item_examroom_List_imgIv);
                // Each visible row now shows the failure image instead of keeping the picture it
                // showed before.
                assertEquals(R.mipmap.img_failed, shadowOf(picture.getDrawable()).getCreatedFromResId());
            }
        });
    }

    @Test
    public void aFailedPlaceSearchKeepsThePlacesShownAndEndsTheLoading() throws IOException {
        // twelve restaurants around room 602: more than one page
        withCatalogue(data -> {
            // Twelve places 0.0005° of latitude apart (about 56 m each) starting at 30.20875, so
            // they stretch about 667 m north. The first page holds ten, leaving two for a second
            // page.
            for (int i = 1; i <= 12; i++) {
                JsonObject place = new JsonObject();
                place.addProperty("name", "江南小馆" + i);
                place.addProperty("address", "杭州市滨江区江南大道" + i + "号");
                place.addProperty("tag", "美食");
                place.addProperty("lat", 30.20875 + i * 0.0005);
                place.addProperty("lng", 120.21103);
                data.getAsJsonArray("places").add(place);
            }
        }, () -> {
            ExamRoomListActivity list = roomsWithPictures();
            RecyclerView rooms = list.findViewById(R.id.activity_examroomList_recyclerView);
            clickText(rooms, "滨江区建设工程考试中心");
            ExamRoomDetailsActivity details = follow(list, ExamRoomDetailsActivity.class);
            ViewPager pager = details.findViewById(R.id.activity_examroom_details_viewPager);
            // Ten items in the food list means the first page has loaded.
            waitFor("the first page", () -> pager.getChildCount() == 2 && ((RecyclerView) pager.getChildAt(0)
                    .findViewById(R.id.fragment_baiduPOI_recyclerView)).getAdapter().getItemCount() == 10);
            RecyclerView places = pager.getChildAt(0).findViewById(R.id.fragment_baiduPOI_recyclerView);
            // Scrolling to the tenth item and waiting until the list can scroll no further leaves
            // it at its end.
            places.scrollToPosition(9);
            waitFor("the list's end", () -> !places.canScrollVertically(1));

            // The server is stopped after the first page, so only the requests that follow fail;
            // the finally block starts it again.
            StandInServer.stop();
            try {
                // pulling up for more fails: the spinner stops and the places stay
                SmartRefreshLayout more = pager.getChildAt(0).findViewById(R.id.fragment_baiduPOI_refreshLayout);
                pull(more, false);
                waitFor("the failure", () -> "网络错误，请稍后重试".equals(lastToast()));
                // After the failure the load-more spinner must be stopped and the ten places must
                // still be visible.
                assertFalse(more.isLoading());
                assertTrue(places.isShown());

                // opened again, the first search fails: the screen's loading closes and the message shows
                clickText(rooms, "滨江区建设工程考试中心");
                ExamRoomDetailsActivity again = follow(list, ExamRoomDetailsActivity.class);
                ViewPager pager2 = again.findViewById(R.id.activity_examroom_details_viewPager);
                waitFor("the failure", () -> pager2.getChildCount() == 2
                        && screenText(pager2.getChildAt(0)).contains("网络错误，请稍后重试"));
                // The latest dialog must be closed once the first place search has failed.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            } finally {
                StandInServer.start();
            }
        });
    }
}
