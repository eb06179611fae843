/*
 * Holds one bank card recognition: the text fields read from the local result's JSON, the raw and
 * processed image buffers, and the card number's rectangle. The constructor fills all of these
 * through parseJson and readImageResult. Later, generateContentJson turns the fields into a
 * request body, with the recognized text as one encrypted string and the raw image as an encoded
 * bitmap. When the server replies, BankCardHttpListener or BankCardScanLibrary calls parseJson
 * again on the decrypted reply, so server values overwrite the local ones key by key.
 */
package ocr.bankcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.JsonReader;

import com.sensetime.senseid.sdk.ocr.ImageResult;
import com.sensetime.senseid.sdk.ocr.Result;
import com.sensetime.senseid.sdk.ocr.common.property.PropertyImage;
import com.sensetime.senseid.sdk.ocr.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ocr.service.util.ContentCipher;

public final class BankCardContent extends AbstractContentType {

    /**
     * Raw image pixels and size; getBitmap builds the bitmap from these three, not from
     * imageColors.
     */
    public byte[] rawColors;
    public int rawWidth;
    public int rawHeight;
    public byte[] imageColors;
    public int imageWidth;
    public int imageHeight;

    public String cardName;
    public String cardType;
    public String cardNumber;
    public String bankIdentificationNumber;
    public String bankName;

    /**
     * Cache filled by the first successful getBitmap call.
     */
    public Bitmap bitmap;
    public Bitmap fullBitmap;

    /**
     * Set only when the image JSON has a card_number entry; otherwise it stays null.
     */
    public Rect numberRect;

    /**
     * An IOException from either JSON parse is rethrown as IllegalArgumentException, and a
     * rectangle without four numbers throws IllegalArgumentException from parseRect directly. An
     * empty JSON string skips text parsing and leaves the text fields null.
     */
    public BankCardContent(Result result, ImageResult rawImageResult, ImageResult imageResult) {
        super();
        try {
            if (!TextUtils.isEmpty(result.getJsonData())) {
                parseJson(result.getJsonData());
            }
            // rawImageResult and imageResult are read without a null check, so both must be given.
            rawColors = rawImageResult.getImageColors();
            rawWidth = rawImageResult.getImageWidth();
            rawHeight = rawImageResult.getImageHeight();
            readImageResult(imageResult);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Missing colors, or a width or height of 0 or below, give null. A failed conversion also
     * gives null without caching, so the next call tries again.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            if (rawColors == null || rawWidth <= 0 || rawHeight <= 0) {
                return null;
            }
            try {
                bitmap = ImageUtil.bgrToBitmap(rawColors, rawWidth, rawHeight);
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Reads a JSON array of integers and maps it in order to left, top, right and bottom; for
     * example [10, 20, 110, 60] gives a rectangle 100 wide and 40 high. The whole array is
     * consumed before the count is checked, so a three- or five-element array throws
     * IllegalArgumentException with the reader already past the array.
     */
    public final Rect parseRect(JsonReader jsonReader) throws IOException {
        List<Integer> values = new ArrayList<Integer>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            values.add(jsonReader.nextInt());
        }
        jsonReader.endArray();
        if (values.size() != 4) {
            throw new IllegalArgumentException("Invalidated JSON Array!");
        } else {
            return new Rect(values.get(0), values.get(1), values.get(2), values.get(3));
        }
    }

    /**
     * The image buffer and size are copied before the empty check, so they are kept even when
     * there is no rectangle JSON.
     */
    public final void readImageResult(ImageResult imageResult) throws IOException {
        imageColors = imageResult.getImageColors();
        imageWidth = imageResult.getImageWidth();
        imageHeight = imageResult.getImageHeight();
        if (TextUtils.isEmpty(imageResult.getJsonRect())) {
            return;
        }
        final JsonReader reader = new JsonReader(new StringReader(imageResult.getJsonRect()));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                final String name = reader.nextName();
                switch (name) {
                    case "card_number":
                        numberRect = parseRect(reader);
                        break;
                    // Skipping unknown values keeps the reader aligned on the next name.
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
        } finally {
            reader.close();
        }
    }

    /**
     * Assigns only the known keys it finds. A key absent from the JSON leaves its field as it was,
     * which lets a second call merge server values over the local ones.
     */
    public void parseJson(String json) throws IOException {
        final JsonReader reader =
                new JsonReader(new StringReader(json));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();

                switch (name) {
                    case "card_name":
                        cardName = reader.nextString();
                        break;
                    case "card_type":
                        cardType = reader.nextString();
                        break;
                    case "card_number":
                        cardNumber = reader.nextString();
                        break;
                    case "bank_identification_number":
                        bankIdentificationNumber = reader.nextString();
                        break;
                    case "bank_name":
                        bankName = reader.nextString();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
        } finally {
            reader.close();
        }
    }

    /**
     * Adds timing, count and version keys to the common content, then the non-empty recognized
     * fields as one encrypted string, then the raw image when a bitmap can be made. Each failure
     * drops only its own key: a failed encryption is printed and encrypted_json is left out, an
     * image JSONException leaves image out, and the partly filled object is still returned.
     */
    @Override
    public JSONObject generateContentJson(Context context, String apiKey, String apiSecret, String imageFolder, String orderId, String requestId, long finishTime,
                                   int scanCount, String sdkVersion) {
        JSONObject contentJson = super.generateCommonContentJson();
        try {
            contentJson.put("duration", finishTime);                 // 时间
            contentJson.put("result", scanCount);
            contentJson.put("sdk_ver", sdkVersion);                   // SDK版本号

            JSONObject encryptJson = new JSONObject();

            // 待加密的识别结果
            if (!TextUtils.isEmpty(cardName)) {
                encryptJson.put("card_name", cardName);
            }
            if (!TextUtils.isEmpty(cardType)) {
                encryptJson.put("card_type", cardType);
            }
            if (!TextUtils.isEmpty(cardNumber)) {
                encryptJson.put("card_number", cardNumber);
            }
            if (!TextUtils.isEmpty(bankIdentificationNumber)) {
                encryptJson.put("bank_identification_number", bankIdentificationNumber);
            }
            if (!TextUtils.isEmpty(bankName)) {
                encryptJson.put("bank_name", bankName);
            }

            try {
                // The cipher gets the API key and the first half of the secret, cut by integer
                // division: a 32-character secret gives 16 characters and a 7-character one gives
                // 3. The reply is decrypted with the same two values.
                contentJson.put("encrypted_json",
                        ContentCipher.encrypt(apiKey, apiSecret.substring(0, apiSecret.length() / 2), encryptJson.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The second getBitmap call below returns the bitmap cached by this first call.
                if (getBitmap() != null) {
                    // 识别的影像件
                    contentJson.put("image",
                            PropertyImage.encodeBitmap(
                                    context, imageFolder, orderId, requestId,
                                    null, getBitmap(),
                                    30, true
                            ));
                }
            } catch (JSONException ignored) {
            }
        } catch (JSONException ignored) {
        }

        return contentJson;
    }

}
