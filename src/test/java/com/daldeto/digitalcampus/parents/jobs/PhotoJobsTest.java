/*
 * Robolectric tests of the photo flows: choosing images in the picker grid, taking a photo with
 * the camera, cropping an avatar and reviewing chosen photos in a pager. setUp starts a campus
 * server, clears the shared ImagePicker selection and fills an in-memory MediaStore provider with
 * ten image files. Each test taps through the app to the screen under test. It then plays the
 * external activities, the camera and uCrop, by feeding their results back with receiveResult. The
 * picker's and pager's results are read from their shadows and handed to the activity that started
 * them.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.ImageGrideActivity;
import com.daldeto.digitalcampus.parents.code.activity.ImagePagerActivity;
import com.daldeto.digitalcampus.parents.code.activity.ImagePreViewActivity;
import com.daldeto.digitalcampus.parents.code.activity.MyUCropActivity;
import com.daldeto.digitalcampus.parents.code.activity.PublisPersonalDynamicActivity;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubs.campus.CampusServer;
import uk.co.senab.photoview.PhotoView;

import static com.daldeto.digitalcampus.parents.AppTestSupport.find;
import static com.daldeto.digitalcampus.parents.AppTestSupport.layout;
import static com.daldeto.digitalcampus.parents.AppTestSupport.popup;
import static com.daldeto.digitalcampus.parents.AppTestSupport.record;
import static com.daldeto.digitalcampus.parents.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking, taking, cropping and reviewing photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    /**
     * Started before each test and stopped after it; avatarFile reads its users and files tables.
     */
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        ImagePicker.getInstance().clear(); // a fresh app process holds no earlier choice
        // the device's photos: 7 in DCIM/Camera, then 3 newer screenshots
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File root = Environment.getExternalStorageDirectory();
        // i runs from 1 to 10. Photos 1–7 go to DCIM/Camera and 8–10 to Pictures/Screenshots, and
        // DATE_ADDED grows with i, so SHOT_10 is the newest.
        for (int i = 1; i <= 10; i++) {
            File photo = new File(root, (i <= 7 ? "DCIM/Camera/IMG_" : "Pictures/Screenshots/SHOT_") + i + ".jpg");
            write(photo);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
            row.put(MediaStore.Images.Media.DATA, photo.getPath());
            row.put(MediaStore.Images.Media.SIZE, photo.length());
            row.put(MediaStore.Images.Media.DATE_ADDED, 1700000000 + i);
            // Rows are inserted through the content resolver, the same route the app's queries
            // take, so the picker sees exactly these rows.
            CustomApplication.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickPhotosByFolderUpToTheLimit() throws Exception {
        Activity publish = openPublish();
        Intent pick = openPicker(publish);
        Activity grid = AppTestSupport.start(pick).get();
        RecyclerView tiles = (RecyclerView) grid.findViewById(R.id.gridview);
        // The 11 tiles are the ten photos plus the camera tile at position 0. After folder
        // position 2 is chosen, the grid holds Camera's 7 photos plus the camera tile, 8 in all.
        assertEquals(11, tiles.getAdapter().getItemCount());
        Button dir = (Button) grid.findViewById(R.id.btn_dir);
        chooseFolder(dir, 2);
        assertEquals("Camera", dir.getText().toString());
        assertEquals(8, tiles.getAdapter().getItemCount());
        chooseFolder(dir, 0);
        // Tiles 1 to 9 are the nine newest photos, and the button reads 9 out of a limit of 9. A
        // tenth tick must be refused with a toast.
        for (int i = 1; i <= 9; i++) row(tiles, i).findViewById(R.id.cb_check).performClick();
        assertEquals("完成(9/9)", ((Button) grid.findViewById(R.id.btn_ok)).getText().toString());
        row(tiles, 10).findViewById(R.id.cb_check).performClick();
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        while (shadowOf(grid).getNextStartedActivityForResult() != null) ;
        row(tiles, 0).findViewById(R.id.camera).performClick();
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivityForResult());

        // The preview opens on the first chosen photo, so its description must contain 1/9.
        grid.findViewById(R.id.btn_preview).performClick();
        Activity preview = AppTestSupport.start(AppTestSupport.waitForStarted(grid)).get();
        assertTrue(preview instanceof ImagePreViewActivity);
        assertTrue(AppTestSupport.describe(preview).contains("1/9"));

        grid.findViewById(R.id.btn_ok).performClick();
        // Done finishes the grid with code 5 and nine items, newest first, so SHOT_10 leads.
        // Handing that result to the publish screen fills its list with 9 items.
        ArrayList<ImageItem> chosen = returned(grid, 5);
        assertEquals(9, chosen.size());
        assertEquals("SHOT_10.jpg", new File(chosen.get(0).path).getName());
        shadowOf(publish).receiveResult(pick, 5, shadowOf(grid).getResultIntent());
        assertEquals(9, ((RecyclerView) publish.findViewById(R.id.rv_addPic)).getAdapter().getItemCount());
    }

    @Test
    public void cameraPhotoIsScannedInAndReturned() throws Exception {
        Activity publish = openPublish();
        Intent pick = openPicker(publish);
        Activity grid = AppTestSupport.start(pick).get();
        while (shadowOf(grid).getNextStartedActivityForResult() != null) ;
        row((RecyclerView) grid.findViewById(R.id.gridview), 0).findViewById(R.id.camera).performClick();
        // The camera tile must start ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT uri. The test
        // writes bytes there through the resolver and answers OK, playing the camera app.
        ShadowActivity.IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes the photo where it was asked to, then answers OK
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        OutputStream out = new FileOutputStream(grid.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor());
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The picker returns code 3 with the new file's path, and that file must be non-empty. The
        // wait ends once the media table holds exactly one row for that path.
        final String path = returned(grid, 3).get(0).path;
        assertTrue(new File(path).length() > 0);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Cursor c = CustomApplication.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
                boolean scanned = c.getCount() == 1;
                c.close();
                return scanned;
            }
        });
        // After the result, the publish list must be visible with 2 items: the returned photo and
        // the add tile that openPicker taps.
        shadowOf(publish).receiveResult(pick, 3, shadowOf(grid).getResultIntent());
        RecyclerView pics = (RecyclerView) publish.findViewById(R.id.rv_addPic);
        assertEquals(View.VISIBLE, pics.getVisibility());
        assertEquals(2, pics.getAdapter().getItemCount());
    }

    @Test
    public void cropMakesASquareAvatarAndReportsErrors() throws Exception {
        // The avatar is changed from the info screen under the mine tab; tapping the user info row
        // must start the picker for a result.
        Activity main = AppTestSupport.signIn();
        main.findViewById(R.id.rb_tab_mine).performClick();
        AppTestSupport.settle(200);
        main.findViewById(R.id.layout_info).performClick();
        Activity info = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        info.findViewById(R.id.layout_user_info).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ImageGrideActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity grid = AppTestSupport.start(pick.intent).get();
        RecyclerView tiles = (RecyclerView) grid.findViewById(R.id.gridview);
        while (shadowOf(grid).getNextStartedActivityForResult() != null) ;

        // In this mode a thumbnail tap, not the checkbox, must start MyUCropActivity with
        // REQUEST_CROP and an aspect ratio of 1 by 1, so the crop is square.
        row(tiles, 1).findViewById(R.id.iv_thumb).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MyUCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        // uCrop fails first, then crops
        shadowOf(grid).receiveResult(crop.intent, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("图片无法解码")));
        assertEquals("图片无法解码", ShadowToast.getTextOfLatestToast());
        assertTrue(!grid.isFinishing());
        row(tiles, 1).findViewById(R.id.iv_thumb).performClick();
        crop = shadowOf(grid).getNextStartedActivityForResult();
        // The second crop names its output in EXTRA_OUTPUT_URI. Writing bytes to that path plays
        // uCrop's part, and the picker must then return exactly that path with code 3.
        Uri square = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        write(new File(square.getPath()));
        shadowOf(grid).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, square));
        assertEquals(square.getPath(), returned(grid, 3).get(0).path);

        // Handing the result to the info screen must upload the avatar. The wait ends once the
        // user's avatar id resolves to a file owned by 1001, whose filename must be that of tile
        // 1, SHOT_10.jpg.
        shadowOf(info).receiveResult(pick.intent, 3, shadowOf(grid).getResultIntent());
        final CampusServer s = server;
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return avatarFile(s) != null;
            }
        });
        assertEquals("SHOT_10.jpg", avatarFile(server).get("filename").getAsString());
    }

    @Test
    public void reviewAndRemoveChosenPhotos() throws Exception {
        Activity publish = openPublish();
        Intent pick = openPicker(publish);
        Activity grid = AppTestSupport.start(pick).get();
        RecyclerView tiles = (RecyclerView) grid.findViewById(R.id.gridview);
        // The three newest photos are chosen and handed back with code 5. The queue is then
        // drained, so the next started intent is the one the first thumbnail's tap makes.
        for (int i = 1; i <= 3; i++) row(tiles, i).findViewById(R.id.cb_check).performClick();
        grid.findViewById(R.id.btn_ok).performClick();
        shadowOf(publish).receiveResult(pick, 5, shadowOf(grid).getResultIntent());
        RecyclerView pics = (RecyclerView) publish.findViewById(R.id.rv_addPic);
        while (shadowOf(publish).getNextStartedActivityForResult() != null) ;

        row(pics, 0).performClick();
        ShadowActivity.IntentForResult review = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(ImagePagerActivity.class.getName(), review.intent.getComponent().getClassName());
        Activity pager = AppTestSupport.start(review.intent).get();
        // The counter starts at 1/3. Cancelling the delete dialog keeps all three photos;
        // confirming removes the shown photo, and after settle the counter reads 1/2.
        assertEquals("1/3", ((TextView) pager.findViewById(R.id.tv_current)).getText().toString());
        View page = currentPage((ViewPager) pager.findViewById(R.id.view_pager));
        page.findViewById(R.id.imv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertEquals("1/3", ((TextView) pager.findViewById(R.id.tv_current)).getText().toString());
        page.findViewById(R.id.imv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppTestSupport.settle(100);
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.tv_current)).getText().toString());
        // The page is looked up again because the shown page has changed since the removal.
        page = currentPage((ViewPager) pager.findViewById(R.id.view_pager));
        PhotoView photo = (PhotoView) page.findViewById(R.id.photo_display);
        // A tap on the photo must finish the pager with RESULT_OK and list the removed items in
        // remove_images; the first removed is SHOT_10, the first one chosen.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(pager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        ArrayList<ImageItem> removed = shadowOf(pager).getResultIntent().getParcelableArrayListExtra("remove_images");
        assertEquals("SHOT_10.jpg", new File(removed.get(0).path).getName());
        // Once the pager's result reaches the publish screen, two photos plus the add tile make 3
        // items, and the shared selection now starts with SHOT_9.
        shadowOf(publish).receiveResult(review.intent, Activity.RESULT_OK, shadowOf(pager).getResultIntent());
        assertEquals(3, pics.getAdapter().getItemCount());
        assertEquals("SHOT_9.jpg", new File(ImagePicker.getInstance().getSelectedImages().get(0).path).getName());
    }

    // ---- helpers ----

    /** The page a ViewPager shows: the child laid out at its current item's place. */
    private static View currentPage(ViewPager pager) {
        // Lays the pager out at 480 by 800 so its children get positions. A page's left edge is
        // its index times the page width plus margin: item 1 with no margin sits at 480. A 1px
        // tolerance absorbs rounding.
        layout(pager, 480, 800);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (Math.abs(pager.getChildAt(i).getLeft() - pager.getCurrentItem() * (480 + pager.getPageMargin())) <= 1) return pager.getChildAt(i);
        throw new AssertionError("no page shown");
    }

    /** The stand-in server's file record of the signed-in parent's avatar, once it has one of its own. */
    private static JsonObject avatarFile(CampusServer server) {
        // Reads the avatar id from user 1001 and returns the files record with that id only when
        // its userId is also 1001. While no such record exists, the lookup gives null and the
        // caller keeps waiting.
        JsonObject user = record(server, "users", "id", "1001");
        return record(server, "files", "id", user.get("avatar").getAsString(), "userId", "1001");
    }

    private static Activity openPublish() throws Exception {
        // Drawer row 3 opens the feed, and settle lets it load. Its title bar button then opens
        // the publish screen, which must be PublisPersonalDynamicActivity.
        Activity main = AppTestSupport.signIn();
        ((ListView) main.findViewById(R.id.lv_drawer)).performItemClick(null, 3, 3);
        Activity posts = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        AppTestSupport.settle(200);
        posts.findViewById(R.id.ly_title_bar_right).performClick();
        Activity publish = AppTestSupport.start(AppTestSupport.waitForStarted(posts)).get();
        assertTrue(publish instanceof PublisPersonalDynamicActivity);
        return publish;
    }

    /** Taps the add tile of the publish screen; the picker it starts for a result. */
    private static Intent openPicker(Activity publish) throws Exception {
        RecyclerView pics = (RecyclerView) publish.findViewById(R.id.rv_addPic);
        // The add tile is the adapter's last item. The picker it starts must be ImageGrideActivity
        // with request code 1, and its intent is returned so results can be fed back against it.
        row(pics, pics.getAdapter().getItemCount() - 1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(ImageGrideActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        return started.intent;
    }

    private static void chooseFolder(Button dir, int position) throws Exception {
        // Opens the folder popup from the button, finds the ListView inside it and clicks the
        // given position; each settle gives the popup and grid time to update.
        dir.performClick();
        AppTestSupport.settle(100);
        ListView folders = find(popup(), ListView.class);
        folders.performItemClick(null, position, position);
        AppTestSupport.settle(100);
    }

    /** The picker has finished with the given result code; the photos it returned. */
    private static ArrayList<ImageItem> returned(Activity grid, int code) {
        // The grid must be finishing with the given code; its result's imageItemList extra is
        // returned.
        assertTrue(grid.isFinishing());
        assertEquals(code, shadowOf(grid).getResultCode());
        return shadowOf(grid).getResultIntent().getParcelableArrayListExtra("imageItemList");
    }

    private static void write(File file) throws Exception {
        // Creates the parent directories and writes a fixed four-byte body, so each file has a
        // non-zero length.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
    }

    /** The device's media store of images: a table of rows, with the scanner's "scan_file" call adding one. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Created in onCreate with a null path, so the table lives in memory only.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the MediaStore constants the rows are keyed by, so ContentValues
            // built with those constants insert directly.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, _size INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored; every query reads the images table with the caller's projection,
            // selection, arguments and order.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri with the new row's id appended.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // method and extras are ignored, and arg is taken as a file path. Its name, path,
            // length and the current time in seconds become a new row, and that row's uri is
            // returned under EXTRA_STREAM.
            File file = new File(arg);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            row.put(MediaStore.Images.Media.SIZE, file.length());
            row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the same image type.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
