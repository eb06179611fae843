// Stand-in for SenseID interactive liveness (not served; its face detector and cloud check are proprietary): each frame counts as one action done.
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * After init the listener hears onInitialized; the first frame aligns the face, each later frame
 * asks for the next action of the sequence and keeps the frame that did the one before; after the
 * last action it hears onSuccess with those frames as JPEG. Listeners are answered on the main
 * thread.
 */
public final class InteractiveLivenessApi {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<byte[]> images = new ArrayList<>();
    private static OnLivenessListener listener;
    private static int[] sequence;
    private static int difficulty;
    private static boolean aligned;
    private static int step;
    private static int frames;

    private InteractiveLivenessApi() {
    }

    public static void init(Context context, String apiKey, String apiSecret, String licensePath,
                            String detectionModelPath, String alignmentModelPath, String qualityModelPath,
                            String livenessModelPath, final OnLivenessListener livenessListener) {
        listener = livenessListener;
        sequence = null;
        aligned = false;
        frames = 0;
        images.clear();
        mainHandler.post(livenessListener::onInitialized);
    }

    /** The stand-in measures no face, so distance, timeout, occlusion and threshold are not used. */
    public static void setFaceDistanceRate(float min, float max) {
    }

    public static void setDetectTimeout(int seconds) {
    }

    public static void setBrowOcclusion(boolean check) {
    }

    public static void setThreshold(float threshold) {
    }

    /**
     * A null sequence waits for the face to be aligned; a sequence starts its actions.
     */
    public static void start(int[] actions, int level) {
        sequence = actions;
        difficulty = level;
        step = -1;
    }

    public static void inputData(byte[] data, PixelFormat format, Size size, Rect region, boolean mirror,
                                 int orientation, BoundInfo faceBound) {
        final OnLivenessListener target = listener;
        if (target == null) {
            return;
        }
        frames++;
        if (!aligned) {
            aligned = true;
            mainHandler.post(target::onAligned);
            return;
        }
        if (sequence == null) {
            return;
        }
        if (step >= 0) {
            images.add(toJpeg(data, size));
        }
        final int previous = step;
        if (++step < sequence.length) {
            final int current = step;
            mainHandler.post(() -> target.onMotionSet(current, previous));
            return;
        }
        listener = null;
        final int actions = sequence.length;
        final int count = frames;
        final byte[] result = describe();
        final List<byte[]> done = new ArrayList<>(images);
        mainHandler.post(target::onOnlineCheckBegin);
        mainHandler.post(() -> target.onSuccess(actions, count, null, result, done));
    }

    public static void release() {
        listener = null;
    }

    /** What was checked, as JSON text. */
    private static byte[] describe() {
        try {
            JSONArray actions = new JSONArray();
            for (int action : sequence) {
                actions.put(action);
            }
            return new JSONObject().put("actions", actions).put("difficulty", difficulty)
                    .put("frames", frames).toString().getBytes();
        } catch (JSONException e) {
            return new byte[0];
        }
    }

    /** The frame's luminance as a gray JPEG. */
    private static byte[] toJpeg(byte[] nv21, Size size) {
        int[] colors = new int[size.getWidth() * size.getHeight()];
        for (int i = 0; i < colors.length && i < nv21.length; i++) {
            int luma = nv21[i] & 0xff;
            colors[i] = 0xff000000 | luma << 16 | luma << 8 | luma;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(colors, size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
