package com.draverex.caberawit.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

/**
 * Media engine of the JiaoZi player backed by ExoPlayer. An ExoPlayer may only be used on the
 * thread that built it, and JZMediaManager calls prepare, setSurface and release on its worker
 * thread, so those three are posted to JZMediaManager's main thread handler; the player is built
 * there, the JZ player calls the other methods there, and the player's events, which arrive there
 * too, are passed to the current JZ player.
 */
public class JZExoPlayer extends JZMediaInterface implements Player.Listener {
    private ExoPlayer mPlayer;

    @Override
    public void start() {
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void prepare() {
        // Posted so the player is built on the main thread, where all its other calls happen.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                // The video was closed before this ran.
                if (jzvd == null) {
                    return;
                }
                Context context = jzvd.getContext().getApplicationContext();
                // Application context so the player does not hold on to the screen.
                mPlayer = new ExoPlayer.Builder(context).build();
                mPlayer.addListener(JZExoPlayer.this);
                mPlayer.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context))
                        .createMediaSource(MediaItem.fromUri(currentDataSource.toString())));
                // Playback starts once ready, without waiting for start().
                mPlayer.setPlayWhenReady(true);
                mPlayer.prepare();
            }
        });
    }

    @Override
    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        // False until the posted prepare has built the player.
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mPlayer.seekTo(time);
    }

    /**
     * Safe on an instance that never prepared.
     */
    @Override
    public void release() {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted after any earlier prepare, so a player built by it is still released.
                if (mPlayer != null) {
                    mPlayer.release();
                    mPlayer = null;
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // Duration is TIME_UNSET until the media's length is known; JZ gets 0 then.
        long duration = mPlayer != null ? mPlayer.getDuration() : C.TIME_UNSET;
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public void setSurface(final Surface surface) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Does nothing while no player has been built yet.
                if (mPlayer != null) {
                    mPlayer.setVideoSurface(surface);
                }
            }
        });
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // ExoPlayer has one volume, so the left value is used for both channels.
        mPlayer.setVolume(leftVolume);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
        // No current JZ player means the video was closed; the event is ignored.
        if (jzvd == null) {
            return;
        }
        // Like JZMediaSystem: "prepared" only while the JZ player waits for it, not after each rebuffer.
        if (playbackState == Player.STATE_READY && (jzvd.currentState == JZVideoPlayer.CURRENT_STATE_PREPARING
                || jzvd.currentState == JZVideoPlayer.CURRENT_STATE_PREPARING_CHANGING_URL)) {
            jzvd.onPrepared();
        } else if (playbackState == Player.STATE_ENDED) {
            jzvd.onAutoCompletion();
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
        if (jzvd != null) {
            // Buffered share of the media, from 0 to 100.
            jzvd.setBufferProgress(mPlayer.getBufferedPercentage());
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Stored before calling the JZ player so the new size is in place when it reacts.
        JZMediaManager.instance().currentVideoWidth = videoSize.width;
        JZMediaManager.instance().currentVideoHeight = videoSize.height;
        JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
        if (jzvd != null) {
            jzvd.onVideoSizeChanged();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
        if (jzvd != null) {
            // JZ takes MediaPlayer-style codes: unknown error, with ExoPlayer's error code as the
            // extra.
            jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, error.errorCode);
        }
    }
}
