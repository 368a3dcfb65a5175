/*
 * Runs one survey step whose answer is an image: the user takes or picks a picture, it is resized
 * off the main thread, written as a PNG, uploaded, and the returned address becomes
 * profileDetail's value. init themes the views from profileSystem config and wires the upload,
 * remove and continue buttons. onActivityResult feeds the chosen bitmap through CompressAsyncTask,
 * _bitmapToFile and _upload, whose success callback calls setUploadedPicture.
 * _setUploadLoadingStatus and setUploadedPicture each switch the same four views between an empty,
 * uploading and showing state. The continue button only commits once profileDetail holds a
 * non-empty value.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyFileManager;
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUploadableObject;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ProfileSurveyDetailImageFragment extends ProfileSurveyDetailFragment {

    // View Layouts
    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;
    @InjectView(R.id.fab_continue) FloatingActionButton fab_continue;
    @InjectView(R.id.rl_image_frame) RelativeLayout rl_image_frame;
    @InjectView(R.id.riv_uploaded_image) RoundedImageView riv_uploaded_image;
    @InjectView(R.id.rl_upload_image_button) RelativeLayout rl_upload_image_button;
    @InjectView(R.id.iv_plus) ImageView iv_plus;
    @InjectView(R.id.tv_tap_here) TextView tv_tap_here;
    @InjectView(R.id.rl_uploading_progressbar_container) RelativeLayout rl_uploading_progressbar_container;
    @InjectView(R.id.cpb_uploading) CircularProgressBar cpb_uploading;
    @InjectView(R.id.tv_uploading_message) TextView tv_uploading_message;
    @InjectView(R.id.rl_remove_picture) RelativeLayout rl_remove_picture;
    @InjectView(R.id.iv_remove_picture) ImageView iv_remove_picture;
    @InjectView(R.id.tv_remove_picture) TextView tv_remove_picture;

    // Data
    String uploadPath;
    String relativeUploadPath;
    /**
     * Parsed in init from config strings; backgroundColor is set but read nowhere else in this
     * class.
     */
    int textColor;
    int backgroundColor;
    int accentColor;

    // Uploading Status Definiations
    final int KEY_UPLOADING = 1;
    final int KEY_UPLOADING_SUCCESS = 2;
    final int KEY_UPLOADING_FAILURE = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_image, container, false);
        // init needs rootView already inflated, since it binds views from it.
        init(); return rootView;
    }

    private void init(){
        // Butter Knife Library
        ButterKnife.inject(this, rootView);

        // Theme
        String text_color_string = profileSystem.getConfigValue("text_color");
        String accent_color_string = profileSystem.getConfigValue("accent_color");
        String background_color_string = profileSystem.getConfigValue("background_color");
        // Set Default Colors
        if (accent_color_string.equalsIgnoreCase("default")) {
            accent_color_string = new MyConfig().get(R.string.ck_secondary_color);
        }
        if (background_color_string.equalsIgnoreCase("default")) {
            background_color_string = new MyConfig().get(R.string.ck_primary_color);
        }
        // Set Color Integers
        textColor = Color.parseColor(text_color_string);
        accentColor = Color.parseColor(accent_color_string);
        backgroundColor = Color.parseColor(background_color_string);

        // Set Typefaces
        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        tv_remove_picture.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE));
        tv_uploading_message.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_tap_here.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));

        // Set Text Colors
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(text_color_string, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(text_color_string, 54));
        tv_remove_picture.setTextColor(MyMiscUtil.getColorWithAlpha(background_color_string, 87));
        tv_uploading_message.setTextColor(MyMiscUtil.getColorWithAlpha(text_color_string, 87));
        tv_tap_here.setTextColor(MyMiscUtil.getColorWithAlpha(text_color_string, 24));
        tv_remove_picture.setAllCaps(true);
        tv_tap_here.setAllCaps(true);

        // Set Assets
        GradientDrawable shape = MyMiscUtil.getRoundedRectangleWithColor(textColor);
        rl_remove_picture.setBackgroundDrawable(shape);
        fab_continue.setColorNormal(accentColor);
        // The same accent color shifted by -10 for the pressed state and +10 for the ripple.
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, -10.0F));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 10.0F));
        if (getMode() == KEY_EDIT_MODE) {
            fab_continue.setImageResource(R.drawable.ic_done);
        }

        // Texts
        tv_header.setText(profileDetail.getArg1());
        tv_uploading_message.setText("Uploading...");
        tv_remove_picture.setText("Remove this picture");
        tv_tap_here.setText("Tap Here");
        String subheader = profileDetail.getArg4();
        tv_subheader.setText(subheader);
        // A non-empty subheader is made visible; an empty one keeps whatever visibility the layout
        // gives it.
        if (!subheader.isEmpty()) {
            tv_subheader.setVisibility(View.VISIBLE);
        }

        // Sets Default Image
        if ((profileDetail.getValue()) != null && (!profileDetail.getValue().isEmpty()))
            setUploadedPicture(profileDetail.getValue());

        // OnClick Listeners
        rl_upload_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position chosen in this list is the item index switched on below: 0 opens
                // the camera, 1 the content picker.
                final CharSequence[] items = { "Take a picture", "Choose a picture" };
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Upload an Image");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // When no activity can handle image capture, the tap does nothing
                                // and the view state is unchanged.
                                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                }
                                break;
                            case 1:
                                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                galleryIntent.setType("image/*");
                                startActivityForResult(galleryIntent, REQUEST_IMAGE_PICK);
                                break;
                            default: break;
                        }
                    }
                });
                builder.show();
            }
        });

        rl_remove_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the value and passing the empty string to setUploadedPicture returns
                // the views to the empty state with the upload button shown.
                profileDetail.setValue("");
                setUploadedPicture(profileDetail.getValue());
            }
        });

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptToGoToNextPage();
            }
        });
    }

    /**
     * Request codes matched in onActivityResult; a result with any other code, or not RESULT_OK,
     * is ignored and the views stay as they were.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_IMAGE_PICK = 2;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == REQUEST_IMAGE_CAPTURE) && (resultCode == getActivity().RESULT_OK)) {
            _setUploadLoadingStatus(KEY_UPLOADING);

            // Bitmap
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            // Compress When Finished & Get Photo
            new CompressAsyncTask(bitmap, new MyGenericCallback() {
                // onPostExecute runs this on the main thread, so the file write and the start of
                // the upload happen there.
                @Override
                public void onCallback(Object object) {
                    // Object casting (Modifiers)
                    Bitmap callback_bitmap = (Bitmap) object;

                    // Local path to store file
                    String local_path = MyFileManager.getExternalDirFile().getAbsolutePath() + "/profile_picture." + "png";

                    // Bitmap to File & Upload
                    _bitmapToFile(callback_bitmap, local_path);
                    _upload(new MyUploadableObject(new File(local_path)));
                }
            }).execute("");

        } else if ((requestCode == REQUEST_IMAGE_PICK) && (resultCode == getActivity().RESULT_OK)) {
            _setUploadLoadingStatus(KEY_UPLOADING);
            // User picked an image from gallery
            Uri selectedImage = null;
            Bitmap bitmap = null;
            if (data == null) {
                // Returns without uploading; the views were already switched to the uploading
                // state above.
                MyLog.quickLog("onActivityResult: Intent data was null after REQUEST_IMAGE_PICK.");
                return;
            }
            // Load Bitmap
            try {
                selectedImage = data.getData();
                // Opening or decoding the chosen content can throw; the catch below then switches
                // to the failure state, which shows the upload button again and toasts an error.
                InputStream is = getActivity().getContentResolver().openInputStream(selectedImage);
                bitmap = MyMiscUtil.inputStreamToBitmap(is);

                // Compress When Finished & Get Photo
                new CompressAsyncTask(bitmap, new MyGenericCallback() {
                    @Override
                    public void onCallback(Object object) {

                        // Object casting (Modifiers)
                        Bitmap callback_bitmap = (Bitmap) object;

                        // Local path to store file
                        String local_path = MyFileManager.getExternalDirFile().getAbsolutePath() + "/profile_picture." + "png";

                        // Bitmap to File & Upload
                        _bitmapToFile(callback_bitmap, local_path);
                        _upload(new MyUploadableObject(new File(local_path)));
                    }
                }).execute("");

            } catch (Exception e) {
                MyLog.quickLog("Exception in uploading image from REQUEST_IMAGE_PICK: " + e.toString());
                _setUploadLoadingStatus(KEY_UPLOADING_FAILURE);
                return;
            }

        }

    }

    /**
     * Reads the stream in 8192-byte chunks until read returns -1 and returns every byte seen; an
     * empty stream gives an empty array. The stream is not closed here.
     */
    private byte[] _getByteArray(InputStream inputStream) throws IOException {

        int bufferSize = 8192;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        return byteBuffer.toByteArray();

    }

    /**
     * Replaces its bitmap with a resized copy on a background thread, then hands that copy to the
     * callback on the main thread. The String parameter and result carry no data.
     */
    private class CompressAsyncTask extends AsyncTask<String, Integer, String> {

        private Bitmap bitmap;
        private MyGenericCallback myGenericCallback;

        public CompressAsyncTask(Bitmap bm, MyGenericCallback myGenericCallback) {
            this.bitmap = bm;
            this.myGenericCallback = myGenericCallback;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            myGenericCallback.onCallback(this.bitmap);
        }

        @Override
        protected String doInBackground(String... uri) {
            // The original bitmap is dropped from the field here, so onPostExecute sees only the
            // resized one.
            bitmap = MyMiscUtil.getResizedBitmap(bitmap, 1000);
            return "done";
        }
    }

    /**
     * Overwrites local_path with the bitmap as PNG. Failures are only printed, not rethrown, so
     * the caller goes on to upload whatever file is at that path.
     */
    private void _bitmapToFile(Bitmap bm, String local_path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(local_path);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is a lossless format, the compression factor (100) is ignored
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each case sets all four views so exactly one state shows: progress only, image with remove
     * button, or the upload button. Only the failure case also toasts.
     */
    private void _setUploadLoadingStatus(int uploading_status) {
        switch (uploading_status) {
            case KEY_UPLOADING:
                rl_uploading_progressbar_container.setVisibility(View.VISIBLE);
                rl_upload_image_button.setVisibility(View.GONE);
                riv_uploaded_image.setVisibility(View.GONE);
                rl_remove_picture.setVisibility(View.GONE);
                break;
            case KEY_UPLOADING_SUCCESS:
                riv_uploaded_image.setVisibility(View.VISIBLE);
                rl_remove_picture.setVisibility(View.VISIBLE);
                rl_uploading_progressbar_container.setVisibility(View.GONE);
                rl_upload_image_button.setVisibility(View.GONE);
                break;
            case KEY_UPLOADING_FAILURE:
                rl_upload_image_button.setVisibility(View.VISIBLE);
                rl_uploading_progressbar_container.setVisibility(View.GONE);
                riv_uploaded_image.setVisibility(View.GONE);
                rl_remove_picture.setVisibility(View.GONE);
                MyLog.quickToast("Failed to upload image.");
                break;
        }
    }

    private void _upload(MyUploadableObject profile_picture) {
        // The uploading state is set again here even when onActivityResult already set it, so any
        // caller gets the progress view.
        _setUploadLoadingStatus(KEY_UPLOADING);
        Map<String, MyUploadableObject> uploadableObjects = new HashMap<>();
        String currentDateTimeString = (new Date()).toString();
        // The key ends with Date.toString(), which has one-second resolution, so uploads in
        // different seconds use different keys.
        uploadableObjects.put("profile_picture" + currentDateTimeString, profile_picture);

        // Store Relative Upload Path
        uploadPath = "public://";
        Map<String, String> postPairs = new HashMap<>();
        relativeUploadPath = "core/profile/";
        postPairs.put("upload_path", relativeUploadPath);
        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.UPLOAD))
                .setPostUploadableObjectPairs(uploadableObjects)
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse response, IOException uploadError) {
                        _setUploadLoadingStatus(KEY_UPLOADING_FAILURE);
                    }
                    @Override
                    public void onSuccess(MyResponse response, String responseBody) {
                        _setUploadLoadingStatus(KEY_UPLOADING_SUCCESS);
                        Gson gson = new Gson();
                        String responseString = gson.fromJson(responseBody, String.class);
                        String accessRelativeUrl = responseString;
                        setUploadedPicture(uploadPath + accessRelativeUrl);
                    }
                });
    }

    private void setUploadedPicture(String url) {
        // The value is written before the view check, so profileDetail holds exactly what is
        // shown, including the empty string after a removal.
        profileDetail.setValue(url);
        if (url.isEmpty()) {
            rl_upload_image_button.setVisibility(View.VISIBLE);
            rl_uploading_progressbar_container.setVisibility(View.GONE);
            riv_uploaded_image.setVisibility(View.GONE);
            rl_remove_picture.setVisibility(View.GONE);
        } else {
            riv_uploaded_image.setVisibility(View.VISIBLE);
            rl_remove_picture.setVisibility(View.VISIBLE);
            rl_uploading_progressbar_container.setVisibility(View.GONE);
            rl_upload_image_button.setVisibility(View.GONE);
            // Views are switched before the image is loaded so the frame is visible when
            // MyImageParser fills it.
            MyImageParser.urlToImageView(url, riv_uploaded_image);
            // Load Image Into RoundedImageView
        }
    }

    private void attemptToGoToNextPage() {
        // Requires a non-empty value; a template may carry none.
        if (profileDetail.getValue() == null || profileDetail.getValue().isEmpty()) {
            MyLog.quickToast("You must take or choose an image before proceeding.");
            // Resets the continue button so it can be pressed again after the toast.
            stopLoading(fab_continue);

            return;
        }
        // In edit mode the progress view is shown while the commit runs; otherwise only
        // commitProfileDetail is called.
        if (getMode() == KEY_EDIT_MODE) {
            _setUploadLoadingStatus(KEY_UPLOADING);
        }
        commitProfileDetail(profileDetail);
    }

    /**
     * Serialises both objects to JSON with Jackson into the "profileSystemString" and
     * "profileDetailString" arguments. If serialising throws, the error is logged and the fragment
     * is still returned, with only the keys stored before the failure.
     */
    public static ProfileSurveyDetailImageFragment newInstance(ProfileSystem profileSystem, ProfileDetail profileDetail) {
        // Fragment Initialization
        ProfileSurveyDetailImageFragment profileSystemFragment = new ProfileSurveyDetailImageFragment();

        // Create Bundle
        Bundle profileSurvey1FragmentArgs = new Bundle();

        // Pass In ProfileSurvey
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            profileSurvey1FragmentArgs.putString("profileSystemString", ow.writeValueAsString(profileSystem));
            profileSurvey1FragmentArgs.putString("profileDetailString", ow.writeValueAsString(profileDetail));
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        // Set Passed In Arguments into Fragment
        profileSystemFragment.setArguments(profileSurvey1FragmentArgs);

        return profileSystemFragment;
    }
}
