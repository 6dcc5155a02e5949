/*
 * Lets the user pick a cover frame from a recorded video. The activity plays the file named by the
 * MP4_PATH extra in a full-screen PLShortVideoEditor preview, with a FrameListView timeline below
 * it. Scrolling the timeline pauses playback and seeks the editor. While playback runs, a 50 ms
 * timer scrolls the timeline to the editor's position. The PlayState field decides whether the
 * editor is started, resumed or paused. onResume starts playback and onPause stops it back to
 * Idle. Save finishes the screen and posts a PositionEvent with the current editor position over
 * EventBus.
 */
package com.lorromex.aijiyuan._activity._video._record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.lorromex.shortvideolibrary.utils.ShortVideoConfig;
import com.lorromex.shortvideolibrary.view.FrameListView;
import com.lorromex.shortvideolibrary.view.SaveProgressDialog;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("APP")
public class ChooseCoverActivity extends Activity implements View.OnClickListener {

  private GLSurfaceView previewView;
  private ImageButton playPauseButton;
  private FrameListView frameListView;
  private SaveProgressDialog saveDialog;

  /**
   * Read and cleared by commitTimelineSelection; while it is null, a tap on the preview does
   * nothing.
   */
  private View pendingSegmentView;

  /**
   * Picks the editor call that is valid next: Idle needs startPlayback, Paused needs
   * resumePlayback, and Playing is paused by the button.
   */
  @ModuleAnnotation("APP")
  private enum PlayState {Idle, Playing, Paused}

  private PlayState playState = PlayState.Idle;
  private PLShortVideoEditor editor;

  private String videoPath;

  private Timer progressTimer;
  private TimerTask progressTask;

  /**
   * Read from the PREVIOUS_ORIENTATION extra, with portrait as the default; finish only acts when
   * it is landscape.
   */
  private int previousOrientation;

  /**
   * The pending view carries its selector view in the selector_view tag. From it the method looks
   * up the rect view, stores it under rect_view, and gives the editor a start plus a length. For
   * example, a range of 1000 to 3500 becomes start 1000 and length 2500. The field is then nulled,
   * so a repeated tap does not apply the selection again.
   */
  private void commitTimelineSelection() {
    if (pendingSegmentView != null) {
      View rectView = frameListView.getRectView((View) pendingSegmentView.getTag(R.id.selector_view));
      pendingSegmentView.setTag(R.id.rect_view, rectView);
      FrameListView.FrameRange range = frameListView.getSelectedRange(rectView);
      editor.setViewTimeline(pendingSegmentView, range.getStartTime(), range.getEndTime() - range.getStartTime());
      pendingSegmentView = null;
    }
  }

  private void setupPreviewClick() {
    previewView = (GLSurfaceView) findViewById(R.id.preview);

    // The listener calls WsActionMonitor enter and exit around the work, so every click event is
    // paired.
    previewView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this,
            "com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity$4", view);
        commitTimelineSelection();
        WsActionMonitor.onClickEventExit(this);
      }
    });
  }

  private void setupSaveDialog() {
    saveDialog = new SaveProgressDialog(this);
    // Cancelling the dialog aborts an editor save in progress. editor is assigned later in
    // initEditor, but this listener only runs after that.
    saveDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        editor.cancelSave();
      }
    });
  }

  /**
   * Needs previewView and frameListView to be bound already, because both are used here; onCreate
   * binds them first.
   */
  private void initEditor() {
    videoPath = getIntent().getStringExtra("MP4_PATH");

    String message = "editing file: " + videoPath;
    PLVideoEditSetting setting = new PLVideoEditSetting();
    setting.setSourceFilepath(videoPath);
    // The edited output goes to the cover-specific path, not the general edited-file path.
    setting.setDestFilepath(ShortVideoConfig.COVER_EDITED_FILE_PATH);

    editor = new PLShortVideoEditor(previewView);
    editor.setWatermark(null);
    editor.setVideoEditSetting(setting);
    frameListView.setVideoPath(videoPath);
    frameListView.setOnVideoFrameScrollListener(new FrameListView.OnVideoFrameScrollListener() {
      @Override
      public void onVideoFrameScroll(long time) {
        // Pausing first stops the progress timer from scrolling the timeline back to the playback
        // position while the user drags. The long time is then narrowed to int for seekTo.
        if (playState == PlayState.Playing) {
          pausePlayback();
        }
        editor.seekTo((int) time);
      }
    });

    startProgressTimer();
  }

  // Moves the frame list along with the playback position while playing.
  private void startProgressTimer() {
    // The task runs on the Timer's own thread, so UI and editor access is posted to the main
    // thread.
    progressTask = new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The state is checked on the main thread, so a pause or stop between ticks stops the
            // scrolling at the next tick.
            if (playState == PlayState.Playing) {
              int time = editor.getCurrentPosition();
              frameListView.scrollToTime(time);
            }
          }
        });
      }
    };
    progressTimer = new Timer();
    // Waits 50 ms before the first run, then repeats every 50 ms, about 20 updates per second,
    // until onDestroy cancels it.
    progressTimer.schedule(progressTask, 50, 50);
  }

  /**
   * Sets the state to Paused rather than Idle, so the next start resumes instead of restarting.
   */
  private void pausePlayback() {
    editor.pausePlayback();
    playState = PlayState.Paused;
    playPauseButton.setImageResource(R.mipmap.btn_play);
  }

  /**
   * No orientation extra is passed, so previousOrientation defaults to portrait and finish leaves
   * the orientation alone.
   */
  public static void launch(Activity activity, String videoPath) {
    Intent intent = new Intent(activity, ChooseCoverActivity.class);
    intent.putExtra("MP4_PATH", videoPath);
    activity.startActivity(intent);
  }

  public static void launchWithOrientation(Activity activity, String videoPath, int orientation) {
    Intent intent = new Intent(activity, ChooseCoverActivity.class);
    intent.putExtra("MP4_PATH", videoPath);
    intent.putExtra("PREVIOUS_ORIENTATION", orientation);
    activity.startActivity(intent);
  }

  /**
   * From Idle, the method starts fresh playback. From Paused, it resumes. From Playing, only the
   * icon is refreshed. In every case the button ends up showing the pause icon.
   */
  private void startOrResumePlayback() {
    if (playState == PlayState.Idle) {
      editor.startPlayback(new PLVideoFilterListener() {
        @Override
        public void onSurfaceCreated() {

        }

        @Override
        public void onSurfaceChanged(int width, int height) {

        }

        @Override
        public void onSurfaceDestroy() {

        }

        @Override
        public int onDrawFrame(int textureId, int textureWidth, int textureHeight, long timestampNs, float[] transformMatrix) {
          // Returning the incoming texture shows each frame unchanged.
          return textureId;
        }
      });
      playState = PlayState.Playing;
    } else if (playState == PlayState.Paused) {
      editor.resumePlayback();
      playState = PlayState.Playing;
    }
    playPauseButton.setImageResource(R.mipmap.btn_pause);
  }

  /**
   * Resets the state to Idle, so the onResume after this onPause goes through startPlayback again.
   */
  private void stopPlayback() {
    editor.stopPlayback();
    playState = PlayState.Idle;
    playPauseButton.setImageResource(R.mipmap.btn_play);
  }

  @Override
  public void finish() {
    // Only landscape is re-requested before closing; any other stored value leaves the orientation
    // as it is.
    if (previousOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    super.finish();
  }

  @Override
  public void onClick(View v) {
    WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity", v);
    switch (v.getId()) {
      case R.id.back_button:
        finish();
        break;
      case R.id.save_button:
        // finish only schedules the close, so the editor is still usable for reading the position
        // below.
        finish();
        Logger2.logDebug("封面位置：" + editor.getCurrentPosition());
        // PlaybackActivity.receiveMessage uses this position as the cover frame time.
        EventBus.getDefault().post(new PositionEvent(editor.getCurrentPosition()));
        break;
      case R.id.pause_playback:
        // Pauses when playing; from Idle or Paused it starts or resumes.
        if (playState == PlayState.Playing) {
          pausePlayback();
        } else {
          startOrResumePlayback();
        }
        break;
      default:
    }
    WsActionMonitor.onClickEventExit(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity",
        savedInstanceState);
    super.onCreate(savedInstanceState);
    Logger2.log("activityName", getClass().getSimpleName());
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    setContentView(R.layout.activity_editor);
    findViewById(R.id.back_button).setOnClickListener(this);
    findViewById(R.id.save_button).setOnClickListener(this);
    findViewById(R.id.pause_playback).setOnClickListener(this);
    playPauseButton = (ImageButton) findViewById(R.id.pause_playback);
    frameListView = (FrameListView) findViewById(R.id.frame_list_view);
    previousOrientation = getIntent().getIntExtra("PREVIOUS_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // Must run before initEditor, because it assigns the previewView that the editor is built on.
    setupPreviewClick();
    setupSaveDialog();
    initEditor();
    WsAppMonitor.activityOnCreateEnd(this);
  }

  @Override
  protected void onDestroy() {
    WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity");
    super.onDestroy();
    // Cancelling both the Timer and its task stops further main-thread posts that would touch the
    // editor after destruction.
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
    }
    if (progressTask != null) {
      progressTask.cancel();
      progressTask = null;
    }
    WsAppMonitor.activityOnDestroyEnd(this);
  }

  @Override
  protected void onPause() {
    WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity");
    super.onPause();
    // Stopping fully, not pausing, makes the matching onResume start playback from Idle.
    stopPlayback();
    WsAppMonitor.activityOnPauseEnd(this);
  }

  @Override
  protected void onResume() {
    WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity");
    super.onResume();
    // On the first resume the state is Idle, so this is where playback first starts.
    startOrResumePlayback();
    WsAppMonitor.activityOnResumeEnd(this);
  }

  @Override
  public void onRestart() {
    WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity");
    super.onRestart();
    WsAppMonitor.activityOnRestartEnd(this);
  }

  @Override
  public void onStart() {
    WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity");
    super.onStart();
    WsAppMonitor.activityOnStartEnd(this);
  }

  @Override
  public void onStop() {
    WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity");
    super.onStop();
    WsAppMonitor.activityOnStopEnd(this);
  }

  /**
   * Inner, non-static event class carrying the chosen frame position to subscribers such as
   * PlaybackActivity.receiveMessage.
   */
  @ModuleAnnotation("APP")
  public class PositionEvent implements Serializable {
    int position;

    public PositionEvent(int position) {
      this.position = position;
    }

    public int getPosition() {
      return position;
    }

    public void setPosition(int position) {
      this.position = position;
    }
  }
}
