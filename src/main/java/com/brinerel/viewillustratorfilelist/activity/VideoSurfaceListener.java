/*
 * Plays the video at uri on a TextureView surface for AiListPage. The player is kept in
 * page.mediaPlayer, and the view is sized through page.applyVideoAspect using a frame taken from
 * page.retriever. A player is built when the surface becomes available, and again on a frame
 * update while page.previewShowing is true, which clears that flag. Each build first stops and
 * releases the previous player. When playback completes, the page's back handling is triggered,
 * and setup exceptions are ignored.
 */
package com.brinerel.viewillustratorfilelist.activity;

import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    /**
     * A null player, or a failure in start, is ignored.
     */
    private static void startPlayer(MediaPlayer mp) {
        if (mp != null) {
            try { mp.start(); } catch (Exception e) { }
        }
    }

    // Leaves the page once playback has finished.
    private void finishOnCompletion(MediaPlayer mp) {
        page.getOnBackPressedDispatcher().onBackPressed();
    }

    private static void startPlayerRetry(MediaPlayer mp) {
        if (mp != null) {
            try { mp.start(); } catch (Exception e) { }
        }
    }
    private void finishOnCompletionRetry(MediaPlayer mp) {
        page.getOnBackPressedDispatcher().onBackPressed();
    }
    final AiListPage page;
    final Uri uri;

    VideoSurfaceListener(AiListPage page, Uri uri) {
        this.page = page;
        this.uri = uri;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        try {
            // Any earlier player is stopped and released first, so only one is ever attached to
            // the page.
            if (page.mediaPlayer != null) {
                page.mediaPlayer.stop();
                page.mediaPlayer.release();
                page.mediaPlayer = null;
            }
            // getFrameAtTime takes microseconds, so 10000 asks for the last sync frame at or
            // before 10 ms. Its width and height set the view's aspect.
            page.applyVideoAspect(page.retriever.getFrameAtTime(10000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC).getWidth(), page.retriever.getFrameAtTime(10000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC).getHeight());
            page.mediaPlayer = MediaPlayer.create(page, uri);
            // The player keeps its own reference to the surface, so this one is released at once.
            Surface videoSurface = new Surface(surface);
            page.mediaPlayer.setSurface(videoSurface);
            videoSurface.release();
            // MediaPlayer.create returns a prepared player, so it is started here.
            startPlayer(page.mediaPlayer);
            page.mediaPlayer.setOnCompletionListener(mp -> finishOnCompletion(mp));
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning false tells TextureView that the listener, not the view, is responsible for
        // releasing the SurfaceTexture.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        if (page.previewShowing) {
            // The flag is cleared before the rebuild, so a failing rebuild is not retried on every
            // later frame.
            page.previewShowing = false;
            try {
                if (page.mediaPlayer != null) {
                    page.mediaPlayer.stop();
                    page.mediaPlayer.release();
                    page.mediaPlayer = null;
                }
                page.applyVideoAspect(page.retriever.getFrameAtTime(10000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC).getWidth(), page.retriever.getFrameAtTime(10000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC).getHeight());
                page.mediaPlayer = MediaPlayer.create(page, uri);
                Surface videoSurface = new Surface(surface);
                page.mediaPlayer.setSurface(videoSurface);
                videoSurface.release();
                startPlayerRetry(page.mediaPlayer);
                page.mediaPlayer.setOnCompletionListener(mp -> finishOnCompletionRetry(mp));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }
}
