/*
 * Records a camera preview as a series of video segments and joins them into one MP4 with a JPEG
 * thumbnail. A capture tap focuses the camera and then, through handler message 7, starts a
 * VideoRecorder segment; a second tap stops it and adds its file to videoPaths. While recording, a
 * background thread posts message 1 every 40 ms to advance the ring button, and a ring past 360
 * degrees stops the segment and starts the merge. Merging reads the segment list on the main
 * thread after a delay, joins the files with mp4parser on a worker thread, and reports back with
 * message 5.
 */
package com.veldazo.cameraview.camera;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.cameraview.R;
import com.veldazo.cameraview.encoder.AudioEncoder;
import com.veldazo.cameraview.encoder.EncoderBase;
import com.veldazo.cameraview.encoder.VideoEncoder;
import com.veldazo.cameraview.encoder.VideoRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;

@ModuleAnnotation("cameraView")
public class CameraFragment extends Fragment {
    /**
     * Written by mergeVideos on the merge thread and read by handler message 5, which is only sent
     * after mergeVideos returns.
     */
    private String mergedVideoPath = null;
    private String thumbnailPath = null;
    /**
     * Time taken when the merged file is written; it is the shared base name of the .mp4 and .jpg
     * outputs.
     */
    private long recordStartTime;
    private String storageDir;
    /**
     * Segment files in recording order: stopRecording appends, the delete button removes the last
     * entry, and startMerge reads them all.
     */
    private ArrayList<String> videoPaths = new ArrayList<String>();
    /**
     * True only between a successful startRecording and the next stopRecording; it is also the
     * loop condition of the progress thread.
     */
    boolean recording = false;
    private Bitmap pauseBitmap;
    private Bitmap normalBitmap;

    // UI 控件
    private View rootView, pauseHint;
    private RelativeLayout mergeProgressLayout;
    private ImageView homeButton, menuButton, flashButton, changeCameraButton, beautyButton, deleteButton, focusView, filterButton;
    private CameraRecordTextView recordButton;
    private CameraGLView cameraView;
    /**
     * Non-null only while a segment is being recorded; stopRecording does nothing when it is null.
     */
    private VideoRecorder recorder;
    /**
     * Created in onCreateView on the main thread, so every message and delayed runnable sent to it
     * runs on the UI thread.
     */
    Handler handler;

    //返回按钮，一个对话框
    AlertDialog exitDialog;

    private int filterIndex = 4;

    /**
     * 0 or 1; reset to 0 whenever the camera is switched or the fragment resumes.
     */
    private int flashMode = 0;
    /**
     * 0 or 1; tap focus and the focus indicator are only used when it is 0, and the flash button
     * is hidden when it is 1.
     */
    private int cameraFacing = 0;
    LinearLayout topTitleLayout;

    private void showToast(int stringId) {
        Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the capture button: with camera permission, a tap while recording ends the segment,
     * and a tap while idle starts focusing, which then starts a segment.
     */
    private void toggleRecording() {
        if (AppState.cameraPermission == 0) {
            showToast(R.string.camera_permission);
        } else {
            // A missing audio permission only shows a warning; recording still goes ahead.
            if (AppState.audioPermission == 0) {
                showToast(R.string.audio_permission);
            }
            // 如果是录制中
            if (recording) {
                // An unforced stop is refused for short segments, so a second tap that comes too
                // soon leaves recording running.
                boolean status = stopRecording(false);
                if (status == false) return;
            }
            // 不是录制中，按了开始录制
            else {
                // The ring angle counts up toward 360 as segments are recorded; once it reaches
                // 360 no new segment is started.
                if (recordButton.getAngle() < 360) {
                    focusThenPost(7);
                }
            }
        }
    }


    /**
     * Builds a new recorder with one video encoder sized to the camera view's video size and one
     * audio encoder, prepares it and starts it, then returns the segment's output path.
     */
    private String startRecording() {
        String videoPath=null;
        try {
            recorder = new VideoRecorder(".mp4");
            final float MaxWidth=cameraView.getVideoWidth();  //视频宽
            final float MaxHeight=cameraView.getVideoHeight();//视频高
            // 创建MediaVideoEncoder
            VideoEncoder videoEncoder = new VideoEncoder(recorder, recordingListener, (int)MaxWidth, (int)MaxHeight);
            // create encoder of audio
            AudioEncoder audioEncoder = new AudioEncoder(recorder, recordingListener);
            // Prepare must come before startRecording.
            recorder.prepare();

            recorder.startRecording();
            videoPath=recorder.getOutputPath();
        } catch (final IOException e) {
        }
        // An IOException leaves this null, and onRecordPaused reads null as a failed start and
        // does not set recording.
        return videoPath;
    }

    /**
     * Stops the current segment and restores the idle controls; returns false only when an
     * unforced stop comes too early.
     */
    private boolean stopRecording(boolean force) {

        if (recorder != null) {
            // With force false, a duration under 1200 in the recorder's units, for example 800,
            // returns false and nothing changes; onPause and the full-ring path pass true to skip
            // this check.
            if (!force && recorder.getRecordingDuration() < 1200) {
                return false;
            }
            if (pauseHint != null && pauseHint.getVisibility() == View.VISIBLE) {
                pauseHint.setVisibility(View.GONE);
            }

            // 停止编码器
            recorder.stopRecording();
            // Added after stopping, so the list keeps segments in the order they were recorded.
            videoPaths.add(recorder.getOutputPath());
            recordButton.reset();
            recorder = null;
            // Clearing the flag ends the progress thread's loop on its next check.
            recording = false;
            deleteButton.setVisibility(View.VISIBLE);


            topTitleLayout.setVisibility(View.VISIBLE);
            changeCameraButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            homeButton.setImageAlpha(255);
            updateFlashButton();
        }

        return true;
    }

    /**
     * Runs a background loop that posts progress message 1 about every 40 ms for as long as
     * recording stays true.
     */
    public void startProgressThread() {
        String concat = RecordConfig.tag;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (CameraFragment.this.recording) {
                    CameraFragment cameraFragment = CameraFragment.this;

                    // The thread does no UI work itself; the handler runs the tick on the main
                    // thread.
                    cameraFragment.handler.sendEmptyMessage(1);

                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String concat = RecordConfig.tag;
            }
        }).start();
    }

    /**
     * Refuses without camera permission; otherwise passes the type straight to the camera view.
     */
    public void switchFilter(int type) {
        if (AppState.cameraPermission == 0) {
            showToast(R.string.camera_permission);
        } else {
            cameraView.setFlag(type);
        }
    }

    /**
     * Focuses at the centre of the preview, then posts the given action: 6 only hides the focus
     * indicator, and 7 hides it and starts a segment.
     */
    public void focusThenPost(final int action) {
        float x = cameraView.getWidth() / 2;
        float y = cameraView.getHeight() / 2;

        // The focus step and indicator are only used for facing 0; otherwise recording starts at
        // once.
        if (cameraFacing == 0) {
            focusView.setVisibility(View.VISIBLE);
            cameraView.focusAt(x, y, new CameraGLView.FocusCallback() {
                @Override
                public void onFocus() {
                    // After focusing, action 7 starts recording if the ring is not full and only
                    // hides the indicator if it is full; action 6 always just hides it.
                    if (action == 7 && CameraFragment.this.recordButton.getAngle() < 360) {
                        handler.sendEmptyMessage(action);
                    } else if (action == 6) {
                        handler.sendEmptyMessage(action);
                    } else if (action == 7) {
                        if (CameraFragment.this.recordButton.getAngle() >= 360) {
                            CameraFragment.this.handler.sendEmptyMessage(6);
                        }
                    }
                }
            });
        } else if (action == 7) {
            // For facing 1, action 6 does nothing and action 7 posts at once with no focus step.
            if (CameraFragment.this.recordButton.getAngle() < 360) {
                handler.sendEmptyMessage(action);
            }
        }
    }

    /**
     * Runs from message 7: hides the top bar, camera switch and delete controls and dims the home
     * button, then starts a segment if the ring has room.
     */
    public void onRecordPaused() {
        topTitleLayout.setVisibility(View.GONE);
        changeCameraButton.setVisibility(View.GONE);

        deleteButton.setVisibility(View.GONE);
        homeButton.setImageAlpha(70);
        if (recordButton != null && recordButton.getAngle() < 360) {
            // recording and the progress thread start only when the recorder returned a path.
            String videoPath = startRecording();
            if (videoPath != null) {
                recording = true;
                startProgressThread();
            }
        } else if (recordButton.getAngle() >= 360) {
            homeButton.setImageAlpha(255);
        }
    }
    /**
     * Turns gestures on the preview into actions: a single tap focuses, and a horizontal fling
     * changes the filter when not recording.
     */
    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Focuses at the centre of the view, not where the tap landed.
            focusThenPost(6);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Uses the absolute horizontal distance, so the direction comes only from the sign of
            // velocityX.
            float fXDiff = e1.getX() - e2.getX();
            if (fXDiff < 0) {
                fXDiff = -fXDiff;
            }

            // For example, a 60 px fling with positive velocityX calls switchFilter(1), and one
            // with negative velocityX calls switchFilter(0); 40 px or less is ignored.
            if (fXDiff > 40 && velocityX > 0 && !CameraFragment.this.recording) {
                switchFilter(1);
                return true;
            } else if (fXDiff > 40 && velocityX < 0 && !CameraFragment.this.recording) {
                CameraFragment.this.filterIndex--;
                switchFilter(0);
                return true;
            }
            return false;
        }
    });

    /**
     * Returns true so the preview keeps getting the whole touch sequence that the gesture detector
     * needs.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            CameraFragment.this.gestureDetector.onTouchEvent(motionEvent);
            return true;
        }
    };

    /**
     * Attaches the video encoder to the camera view when it is prepared and detaches it when it
     * stops; audio encoders are ignored.
     */
    private final EncoderBase.EncoderListener recordingListener = new EncoderBase.EncoderListener() {
        @Override
        public void onPrepared(EncoderBase encoder) {
            if (encoder instanceof VideoEncoder)
                cameraView.setVideoEncoder((VideoEncoder) encoder);
        }

        @Override
        public void onStopped(EncoderBase encoder) {
            if (encoder instanceof VideoEncoder)
                cameraView.setVideoEncoder(null);
        }
    };

    /**
     * Shared click handler, chosen by view id, for the menu, capture and camera switch buttons.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.buttonMenu) {
                CameraFragment.this.getActivity().finish();
            } else if (id == R.id.button_capture) {
                CameraFragment.this.toggleRecording();
            } else if (id == R.id.button_ChangeCamera) {
                if (AppState.cameraPermission == 0) {
                    CameraFragment.this.showToast(R.string.camera_permission);
                } else if (CameraFragment.this.cameraView != null) {
                    // Toggles facing between 0 and 1.
                    if (CameraFragment.this.cameraFacing == 0) {
                        CameraFragment.this.cameraFacing = 1;
                    } else {
                        CameraFragment.this.cameraFacing = 0;
                    }
                    // The flash or beauty buttons are updated for the new facing, and the flash
                    // icon and mode are reset to 0 before the camera view is switched.
                    CameraFragment.this.updateFlashButton();
                    CameraFragment.this.flashButton.setImageResource(R.drawable.camera_icon_lights_on);
                    CameraFragment.this.flashMode = 0;
                    CameraFragment.this.cameraView.setCameraFacing(CameraFragment.this.cameraFacing);
                }
            }
        }
    };


    /**
     * Inflates the layout, connects every control, builds the message handler and sets up the
     * record ring.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.camera_drawerlayout, container, false);

        cameraView = (CameraGLView) rootView.findViewById(R.id.cameraView);
        // Asks the camera view for a 1280×720 preview.
        cameraView.setPreviewSize(1280, 720);
        cameraView.setOnTouchListener(touchListener);
        recordButton = (CameraRecordTextView) rootView.findViewById(R.id.button_capture);

        recordButton.setOnClickListener(clickListener);
        menuButton = (ImageView) rootView.findViewById(R.id.buttonMenu);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog(getActivity());
            }
        });
        changeCameraButton = (ImageView) rootView.findViewById(R.id.button_ChangeCamera);
        changeCameraButton.setOnClickListener(clickListener);
        focusView = (ImageView) rootView.findViewById(R.id.camera_rl_focus);
        flashButton = (ImageView) rootView.findViewById(R.id.buttonFlash);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.cameraPermission == 0) {
                    CameraFragment.this.showToast(R.string.camera_permission);
                } else if (CameraFragment.this.cameraView != null) {
                    if (CameraFragment.this.flashMode == 0) {
                        CameraFragment.this.flashMode = 1;
                        flashButton.setImageResource(R.drawable.camera_icon_lights_off);
                    } else {
                        CameraFragment.this.flashMode = 0;
                        flashButton.setImageResource(R.drawable.camera_icon_lights_on);
                    }
                    CameraFragment.this.cameraView.setPreviewFlash(CameraFragment.this.flashMode);
                }
            }
        });
        filterButton = (ImageView) rootView.findViewById(R.id.buttonFilter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.cameraPermission == 0) {
                    CameraFragment.this.showToast(R.string.camera_permission);
                    return;
                }
                CameraFragment.this.filterIndex++;
                CameraFragment.this.switchFilter(1);
            }
        });
        beautyButton = (ImageView) rootView.findViewById(R.id.buttonBeau);
        //消息处理，发送与接收
        handler = new Handler() {

            // Message codes: 1 progress tick, 2 ring reset, 4 nothing to merge, 5 merge finished,
            // 6 focus done, 7 focus done and start recording.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: // recording progress tick
                        if (CameraFragment.this.recordButton != null) {
                            // When the ring passes 360 the segment is force-stopped and merging
                            // starts without user input; returning skips the pause-bitmap redraw.
                            if (CameraFragment.this.recordButton.getAngle() > 360) {

                                    CameraFragment.this.homeButton.setImageAlpha(255);
                                    CameraFragment.this.stopRecording(true);

                                    CameraFragment.this.startMerge();

                                return;
                            }
                            recordButton.showPauseBitmap(pauseBitmap);
                        }
                        break;
                    case 2:
                        if (CameraFragment.this.recordButton != null) {
                            CameraFragment.this.recordButton.reset();
                        }
                        break;
                    case 4: // nothing recorded yet
                        CameraFragment.this.showToast(R.string.camera_takevideo);
                        break;
                    case 5: // merge finished, write the thumbnail
                        CameraFragment.this.mergeProgressLayout.setVisibility(View.GONE);
                        // A null bitmap skips writing the thumbnail, and the merge progress
                        // overlay is still hidden.
                        Bitmap tempBitmap = AppState.loadBitmap(mergedVideoPath);
                        if (tempBitmap != null) {
                            try {
                                FileOutputStream out = new FileOutputStream(thumbnailPath);
                                // Written as JPEG at quality 100 next to the merged video, with
                                // the same base name.
                                tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                                tempBitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 6: // focus done
                        if (CameraFragment.this.focusView != null) {
                            CameraFragment.this.focusView.setVisibility(View.GONE);
                        }
                        break;
                    case 7: // focus done, start recording
                        if (CameraFragment.this.focusView != null) {
                            CameraFragment.this.focusView.setVisibility(View.GONE);
                        }

                        // Starts the segment only once focus has finished.
                        CameraFragment.this.onRecordPaused();
                        break;
                    default:
                }
            }
        };

        pauseBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.camera_icon_pause);
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_icon_noral);
        recordButton.setAngle(0.0f);
        // Each step is sized so that maxDuration/40 ticks, one every 40 ms, add up to 360 degrees;
        // for example, maxDuration 10000 gives 250 ticks of 1.44 degrees each.
        recordButton.setStep(360.0f / (((float) RecordConfig.maxDuration) / 40.0f));
        recordButton.setPausebitmap(null);
        recordButton.setNormalbitmap(normalBitmap);
        recordButton.invalidate();
        topTitleLayout = (LinearLayout) rootView.findViewById(R.id.camera_toptitle);
        deleteButton = (ImageView) rootView.findViewById(R.id.btn_record_del);
        // Deletes the most recent segment, both its file and its list entry, and takes its part
        // off the ring; this is refused while recording.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CameraFragment.this.recording) {
                    CameraFragment.this.showToast(R.string.camera_record);
                    return;
                }
                int sectionCount = CameraFragment.this.videoPaths.size();
                if (sectionCount > 0) {
                    String videoPath = CameraFragment.this.videoPaths.get(sectionCount - 1);
                    File videoFile = new File(videoPath);
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                    CameraFragment.this.videoPaths.remove(sectionCount - 1);

                    CameraFragment.this.recordButton.removeLastStep();
                    // Removing the only segment hides the delete button and dims the home button
                    // again, since nothing is left to merge.
                    if (sectionCount == 1) {
                        CameraFragment.this.deleteButton.setVisibility(View.GONE);
                        CameraFragment.this.homeButton.setImageAlpha(70);
                    }


                    return;
                }

            }
        });
        mergeProgressLayout = (RelativeLayout) rootView.findViewById(R.id.camera_mergevideo_showprogress);
        homeButton = (ImageView) rootView.findViewById(R.id.buttonHome);
        // Merges whatever segments exist; startMerge shows a toast when there are none.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    CameraFragment.this.startMerge();
            }
        });
        // Dimmed until a segment exists; opacity 70 means idle with nothing recorded, and 255
        // means ready.
        homeButton.setImageAlpha(70);
        AppState.audioPermission = 1;
        return rootView;
    }

    /**
     * Shows a progress overlay and, after a delay, joins the usable segments on a worker thread,
     * which then posts message 5.
     */
    public void startMerge() {
        if (videoPaths.size() <= 0) {
            handler.sendEmptyMessage(4);
        } else if (mergeProgressLayout.getVisibility() == View.GONE) {
            mergeProgressLayout.setVisibility(View.VISIBLE);
            // The segment files are only read after a 3000 ms delay. The handler was created on
            // the UI thread in onCreateView, so the merge itself runs on a separate thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Copies the paths into a separate list so later changes to videoPaths on the
                    // UI thread cannot affect the worker.
                    int sectionCount = CameraFragment.this.videoPaths.size();
                    final ArrayList<String> tempArray = new ArrayList();
                    tempArray.clear();
                    for (int i = 0; i != sectionCount; i++) {
                        String videoPath = CameraFragment.this.videoPaths.get(i);
                        File videoFile = new File(videoPath);
                        // Missing files and files of 0 or 1 byte are left out of the merge.
                        if (videoFile.exists() && videoFile.length() > 1) {
                            tempArray.add(videoPath);
                        }
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CameraFragment.this.mergeVideos(tempArray);
                            CameraFragment.this.handler.sendEmptyMessage(5);
                        }
                    }).start();
                }
            }, 3000);
        }
    }

    /**
     * Loads each file as a movie, sorts every track into audio or video by handler type, joins
     * each group in order with AppendTrack, and writes the result under a new time-based name.
     */
    public void mergeVideos(ArrayList<String> videos) {

        List<Movie> movies = new LinkedList();

        try {
            // The try covers the whole loop, so an IOException stops loading the rest of the files
            // and keeps the movies already built.
            for (String filename : videos) {
                movies.add(MovieCreator.build(filename));
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        List<Track> videoTracks = new LinkedList();
        List<Track> audioTracks = new LinkedList();
        for (Movie m : movies) {
            for (Track t : m.getTracks()) {
                // "soun" and "vide" are the MP4 handler types for audio and video tracks; other
                // tracks are dropped.
                if (t.getHandler().equals("soun")) {
                    audioTracks.add(t);
                }
                if (t.getHandler().equals("vide")) {
                    videoTracks.add(t);
                }
            }
        }

        Movie result = new Movie();
        try {
            if (audioTracks.size() > 0) {
                // AppendTrack joins the tracks one after another in list order, which is the order
                // the segments were recorded.
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));

            }
            if (videoTracks.size() > 0) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }

        Container out = new DefaultMp4Builder().build(result);
        try {
            storageDir = AppState.getStorageDir();
            recordStartTime = System.currentTimeMillis();
            // For a time T, the outputs are storageDir + T + ".mp4" and storageDir + T + ".jpg".
            mergedVideoPath = storageDir + String.valueOf(recordStartTime) + ".mp4";
            thumbnailPath = storageDir + String.valueOf(recordStartTime) + ".jpg";
            // The built container is streamed into the file channel; any failure is only logged,
            // and message 5 is still sent afterward.
            FileChannel fc = new RandomAccessFile(mergedVideoPath, "rw").getChannel();
            out.writeContainer(fc);
            fc.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        movies.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A forced stop saves any running segment before the camera pauses, whatever its length.
        stopRecording(true);
        cameraView.onPause();
    }

    public void updateFlashButton() {
        // Facing 1 shows the beauty button in place of the flash button.
        if (cameraFacing == 1) {
            flashButton.setVisibility(View.GONE);
            beautyButton.setVisibility(View.VISIBLE);
            return;
        }
        flashButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume resets the camera permission flag, focus mode, facing and flash to their starting
        // values before the preview restarts.
        AppState.cameraPermission = 0;
        CameraGLView.focusMode = 0;
        cameraFacing = 0;
        cameraView.onResume();
        recordButton.invalidate();
        updateFlashButton();
        flashButton.setImageResource(R.drawable.camera_icon_lights_on);
        flashMode = 0;
    }

    //点击工具栏的返回键弹出的检查框
    public void showExitDialog(Context context) {
        // Shows a confirm dialog from a custom layout: OK finishes the activity and cancel only
        // closes the dialog.
        LayoutInflater localLayoutInflater = getActivity().getLayoutInflater();
        View view = localLayoutInflater.inflate(R.layout.camera_droplayout, null);
        view.findViewById(R.id.camera_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                CameraFragment.this.getActivity().finish();
                if (exitDialog != null)
                    exitDialog.dismiss();
            }
        });
        view.findViewById(R.id.camera_cancal).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (exitDialog != null)
                    exitDialog.dismiss();
            }
        });
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
        localBuilder.setView(view);
        // The dialog is kept so the buttons' listeners can close it.
        exitDialog = localBuilder.show();
    }

}
