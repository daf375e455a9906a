/*
 * Lets the user pick or shoot a photo, crop it to a square, and pass the cropped file's path to
 * the presenter to use as the user's face image. On start, the media store is queried for JPEG and
 * PNG images on a background thread, and they are shown in a grid behind a leading camera tile.
 * Tapping a photo crops it. Tapping the camera tile captures into a temp file, which is then
 * cropped. Both paths meet in onActivityResult, which hands the crop output to the presenter, and
 * the presenter's callbacks refresh the profile and close the screen. The temp file, mPhotoUriList
 * and imgUrl are shared across these steps.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.contract.person.PhotoSelectContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.PhotoSelectPresenter;
import com.zalritix.videoplus.client.core.view.person.adapter.PhotoAlbumAdapter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.ChatUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoSelectActivity extends BaseToolbarActivity implements PhotoSelectContract.View {
    private static final String TAG = PhotoSelectActivity.class.getSimpleName();
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;//toolbar title
    @BindView(R.id.toolbar_title_layout_right_iv)
    ImageView toolbarTitleLayoutRightIv;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView toolbarTitleLayoutRightTv;
    @BindView(R.id.gv_photoAlbum)
    GridView gvPhotoAlbum;

    private UserInfoBean mUser;
    private Context mContext;
    private PhotoAlbumAdapter mAdapter;
    /**
     * Paths in grid order, so the position onItemClick receives indexes straight into this list.
     * Index 0 holds an empty string for the camera tile, and the other entries are file paths from
     * the media store.
     */
    private List<String> mPhotoUriList = null;
    private PhotoSelectPresenter mPresenter;
    /**
     * Absolute path of the captured photo, set only after the camera reports RESULT_OK.
     */
    private String mPhotoPath;
    private File tempFile;

    /**
     * Request code for the camera intent. Crop results return under UCrop.REQUEST_CROP, which
     * onActivityResult tests separately.
     */
    private static final int TAKEPHOTO_REQUEST = 0;
    /**
     * Flags the background scan emits to the main-thread observer. They are compared with equals,
     * so only their text matters.
     */
    private String SCAN_OK = "success";
    private String SCAN_WRONG = "failure";


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Views are bound before initView and initData touch them. mUser is read once here and
        // used again only in onModifyFaiure.
        ButterKnife.bind(this);
        mPresenter=new PhotoSelectPresenter(this);
        mUser= UserService.getInstance().getUser();
        initView();
        initData();
    }

    public void initView() {
        toolbarTitleLayoutTitle.setText(R.string.photoalbu_title);
        // Both right-hand toolbar controls are hidden on this screen.
        toolbarTitleLayoutRightIv.setVisibility(View.GONE);
        toolbarTitleLayoutRightTv.setVisibility(View.GONE);
    }

    public void initData() {
        Log.d(TAG, "initData() start");
        // One file serves both the camera capture and the crop output. It lives under Zalritix/image
        // on external storage and is named from the time the screen opened.
        tempFile=new File(Environment.getExternalStorageDirectory()+File.separator+"Zalritix"+File.separator + "image",
                getPhotoFileName());
        // Creates Zalritix/image on first use, together with any missing parent folders, so the
        // file can be written later.
        if(!tempFile.getParentFile().exists()){
            tempFile.getParentFile().mkdirs();
        }
        mPhotoUriList = new ArrayList<>();
        // The empty string at index 0 is the camera entry, so the grid already shows it before the
        // scan returns, and still shows it when the scan finds nothing.
        mPhotoUriList.add("");
        mAdapter = new PhotoAlbumAdapter(mContext, mPhotoUriList);
        gvPhotoAlbum.setAdapter(mAdapter);
        // Runs asynchronously. Adapter data is replaced on the main thread when the result
        // arrives.
        scanLocalPhoto();
        Log.d(TAG, "initData() end");
    }

    @OnItemClick(R.id.gv_photoAlbum)
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowid){
        // Position 0 opens the camera, and any other position crops the photo at that path
        // directly. For example, tapping position 3 crops mPhotoUriList.get(3), the third scanned
        // photo.
        if(position!=0){
            startPhotoCrop(mPhotoUriList.get(position));
        }else{
            Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full image to tempFile, where
            // onActivityResult later looks for it.
            cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(cameraintent, TAKEPHOTO_REQUEST);
        }
    }

    /**
     * 遍历本地相册
     */
    private void scanLocalPhoto() {
        // Without mounted external storage the query is skipped and the grid shows only the camera
        // tile.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            getNonePhoto();
        } else {
            // Filled on the io thread. The main-thread observer reads it only after the flag is
            // emitted, which happens once the query and sort are done.
            final List<String> scanned = new ArrayList<>();
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver mContentResolver = PhotoSelectActivity.this.getContentResolver();
                    //只查询jpeg和png的图片
                    Cursor mCursor = mContentResolver.query(mImageUri, null,
                            MediaStore.Images.Media.MIME_TYPE + "=? or "
                                    + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                    // A null cursor is reported with the same flag as an empty result.
                    if (mCursor != null) {
                        try {
                            while (mCursor.moveToNext()) {
                                // DATA holds the file's absolute path, which FileComparator and
                                // startPhotoCrop turn back into File objects.
                                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                scanned.add(path);
                            }
                            // This sorts newest first by file modification time. The camera entry
                            // is not in this list; onNext puts it at the front.
                            Collections.sort(scanned,new FileComparator());
                        } finally {
                            // Closed in finally so that an exception while reading or sorting
                            // still releases the cursor.
                            mCursor.close();
                        }
                        // Only a flag crosses threads. The list itself is reached through the
                        // captured scanned variable.
                        if (scanned.size() > 0) {
                            subscriber.onNext(SCAN_OK);
                        } else {
                            subscriber.onNext(SCAN_WRONG);
                        }
                    } else {
                        subscriber.onNext(SCAN_WRONG);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "Completed!");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An exception thrown during the query ends here and is only logged,
                            // so the grid keeps the single camera tile set up in initData.
                            Log.d(TAG, "Error:" + e.toString());
                        }

                        @Override
                        public void onNext(String flag) {
                            if (SCAN_OK.equals(flag)) {
                                // From here on the field points at the scanned list itself, so
                                // later onItemClick lookups index these paths.
                                mPhotoUriList = scanned;
                                Log.d(TAG,"mPhotoUriList===>"+mPhotoUriList.size());
                                if (mPhotoUriList==null){
                                    mPhotoUriList=new ArrayList<>();
                                }
                                for (int i=0;i<mPhotoUriList.size();i++){
                                    // Drops empty paths, since an empty string is reserved for the
                                    // camera entry added next.
                                    if (TextUtils.isEmpty(mPhotoUriList.get(i))){
                                        mPhotoUriList.remove(i);
                                    }
                                }
                                // Inserting at 0 shifts every path up by one, which matches the
                                // position 0 check in onItemClick.
                                mPhotoUriList.add(0, "");
                                mAdapter.setData(mPhotoUriList);
                                mAdapter.notifyDataSetChanged();
                            } else if (SCAN_WRONG.equals(flag)) {
                                getNonePhoto();
                                Log.d(TAG, "getNonePhoto() end");
                            }
                        }
                    });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop output URI points at tempFile. Its encoded path is kept in imgUrl so that
        // onModifyFaiure can store it on the user.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri croppedFileUri = UCrop.getOutput(data);
            Log.d(TAG, "UriToString:" + croppedFileUri.getEncodedPath());
            imgUrl = croppedFileUri.getEncodedPath();
            mPresenter.upDateToYP(imgUrl);
        }
        // RESULT_ERROR is tested without checking requestCode, so any result carrying that code
        // shows the crop failure toast.
        if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(PhotoSelectActivity.this, "裁切图片失败", Toast.LENGTH_SHORT).show();
        } else if (requestCode == TAKEPHOTO_REQUEST && resultCode == RESULT_OK) {
            mPhotoPath =tempFile.getAbsolutePath();
            // The media scanner broadcast adds the new photo to the media store so that later
            // scans can list it.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(mPhotoPath))));
            // Cropping starts only if the capture left a file at tempFile.
            if (mPhotoPath != null && mPhotoPath.length() > 0) {
                File imageFile = new File(mPhotoPath);
                if (imageFile.exists()) {
                    startPhotoCrop(mPhotoPath);
                }
            }
        }
    }

    private void startPhotoCrop(String photoPath) {
        Log.d(TAG, "startPhotoCrop inital");
        // The source is the given path and the destination is tempFile. When cropping a camera
        // shot, this means the same file is both read and written.
        final Uri sourceUri = Uri.fromFile(new File(photoPath));
        final Uri destinationUri = Uri.fromFile(tempFile);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(mContext, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(mContext, R.color.colorPrimary));
        options.setToolbarTitle("裁剪照片");
        options.setCircleDimmedLayer(true);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropGrid(false);
        options.setCropGridColor(getResources().getColor(R.color.transparent));
        // withMaxResultSize caps the output at 300 pixels per side, so a 900 by 900 selection is
        // scaled down to 300 by 300. start launches UCrop with UCrop.REQUEST_CROP, and the result
        // is handled in onActivityResult.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .withMaxResultSize(300, 300)
                .start(PhotoSelectActivity.this);
        Log.d(TAG, "startPhotoCrop end");
    }

    /**
     * compare returns 1 when the left file is older. For example, for files modified at 100 ms and
     * 200 ms it returns 1, which puts the 200 ms file first, and equal times give 0. A missing
     * file reports lastModified 0, so it sorts to the end.
     */
    static class FileComparator implements Comparator<String> {
        @Override
        public int compare(String ls, String rs) {
            File lsf = new File(ls);
            File rsf = new File(rs);
            int result = 0;
            if (lsf.lastModified() < rsf.lastModified()) {
                result = 1;
            } else if (lsf.lastModified() > rsf.lastModified()) {
                result = -1;
            }
            return result;
        }
    }

    /**
     * 获取不到图片 显示图库空
     */
    private void getNonePhoto(){
        // Resets only the adapter's data. mPhotoUriList keeps its own list, whose index 0 is still
        // the camera entry for onItemClick.
        Toast.makeText(mContext, getString(R.string.null_album), Toast.LENGTH_SHORT).show();
        List<String> picUrlList=new ArrayList<>();
        picUrlList.add("");
        mAdapter.setData(picUrlList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // 'IMG' is quoted so it is written literally. The rest gives year, month and day, then
        // hour, minute and second, so two screens opened within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onModifySuccess() {
        // Presenter callback: refreshes the chat vCard through ChatUtils, then calls upDateMc,
        // whose outcome comes back through onSuccess or onFailure.
        ChatUtils.updateVCard();
        mPresenter.upDateMc();
    }

    @Override
    public void onSuccess() {//通知更新头像
        // Event code 1003 is posted before the activity finishes.
        EventBus.getDefault().post(new MessageEvent(1003));
        finish();
        finish();
    }

    /**
     * Crop output path from onActivityResult. It stays null until a crop succeeds.
     */
    private String imgUrl;
    @Override
    public void onModifyFaiure(String error) {
        showToast(error);
        // On this failure path the cropped path is still written to the user's face image in the
        // local user store, and upDateMc still runs.
        mUser.setFaceImg(imgUrl);
        UserService.getInstance().insertOrReplace(mUser);//切换头像
        mPresenter.upDateMc();
        Log.d(TAG,"修改头像失败");
    }
    @Override
    public void onFailure(String error) {
        Log.d(TAG, error);
    }
}
