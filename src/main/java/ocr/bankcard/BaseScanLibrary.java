package ocr.bankcard;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;

import com.sensetime.senseid.sdk.ocr.AbstractOcrLibrary;
import com.sensetime.senseid.sdk.ocr.ImageResult;
import com.sensetime.senseid.sdk.ocr.Result;
import com.sensetime.senseid.sdk.ocr.common.network.AbstractHttpUtils;
import com.sensetime.senseid.sdk.ocr.common.network.HttpResult;
import com.sensetime.senseid.sdk.ocr.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

/**
 * Scan loop of a card library, run on the service thread: frames go to the engine until it reads
 * a result, which then goes to requestOnline; past the timeout without one, checkTimeout reports.
 */
public abstract class BaseScanLibrary extends AbstractOcrLibrary {

    public String mApiKey;

    public String mApiSecret;

    /**
     * True from a successful init until a result goes online, a reset or a finish. Frames are
     * scanned only while it is set.
     */
    public boolean running;

    /**
     * Set once an online answer was taken, so later answers are dropped.
     */
    public volatile boolean finished;

    /**
     * Milliseconds from the first frame before checkTimeout is called; 0 waits without limit.
     */
    public long timeout;

    /**
     * Scan option handed on by SetValueTask.
     */
    public int value;

    private long startTime;

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Loads the engine with the licence and model files.
     */
    public ResultCode init(String licensePath, String modelPath) {
        ResultCode code = createHandle(licensePath, modelPath);
        running = code == ResultCode.OK;
        finished = false;
        startTime = 0;
        return code;
    }

    public void scan(Context context, byte[] frame, Size size, Rect rect, int rotation) {
        if (!running || finished) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (startTime == 0) {
            startTime = now;
        }
        Result result = recognize(frame, size, rect, rotation);
        if (result != null) {
            requestOnline(context, now - startTime, result, getImage(), getImage());
        } else if (timeout > 0 && now - startTime > timeout) {
            checkTimeout(context, now - startTime, null, getImage(), getImage());
        }
    }

    public void finish() {
        finished = true;
        running = false;
    }

    @Override
    public void d() {
        super.d();
        running = false;
    }

    public abstract void requestOnline(Context context, long finishTime, Result result, ImageResult rawImageResult,
                                       ImageResult imageResult);

    public abstract void fail(ResultCode resultCode);

    public abstract void checkTimeout(Context context, long finishTime, Result originResult, ImageResult originImageResult,
                                      ImageResult imageResult);

    public abstract AbstractHttpUtils getHttpUtils();

    public abstract String getLibraryVersion();

    public abstract void notifyNetworkBegin();

    public abstract void onNetworkFinished(HttpResult httpResult, AbstractContentType contentType);
}
