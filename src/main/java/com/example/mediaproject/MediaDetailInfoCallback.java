/*
 * Applies the order and price reply to MediaDetailActivity. It reads data.items, copies order
 * numbers, order type, update limit and order length onto the activity, then parses the nested
 * media_price JSON for the rebate range and a duration type. The duration type picks which
 * quotation becomes baseQuotation and how the price line and unit are shown, unless the price is
 * hidden, in which case the please_telephone_connection text appears in red. It ends by calling
 * updateOrderButtons. Failure is ignored, and a JSON error only prints its stack trace.
 */
package com.example.mediaproject;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MediaDetailInfoCallback extends RequestCallBack<String> {
    final MediaDetailActivity activity;

    MediaDetailInfoCallback(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            LogUtil.debug("responseInfo" + responseInfo.result);
            // A body that is not a JSON object throws here into the catch; a missing data or items
            // object instead leaves jsonObject null and skips every update.
            JSONObject jsonData = new JSONObject(responseInfo.result)
                    .optJSONObject("data");
            JSONObject jsonObject = jsonData == null ? null : jsonData
                    .optJSONObject("items");
            if (jsonObject != null) {
                activity.timeOrderNumber = jsonObject
                        .optString("appointNo");
                activity.orderNumber = jsonObject.optString("orderNo");
                activity.orderType = jsonObject.optString("atCurrOrder");
                activity.upDateLimit = jsonObject.optString("last_date");

                // optInt gives 0 when order_length is absent or not a number.
                activity.diffDays = jsonObject.optInt("order_length");

                // media_price may arrive as a nested object or as a JSON-encoded string, and
                // optString turns either into text to parse. If it is absent the parse throws and
                // nothing below runs, though the fields assigned above keep their new values.
                JSONObject priceObject = new JSONObject(jsonObject
                        .optString("media_price"));
                activity.priceRule = priceObject
                        .optString("rebate_range");

                activity.durationType = priceObject
                        .optString("media_price_type");

                // A media style containing that value forces duration type "4", overriding the
                // type from the server.
                if (!StringUtils.isEmptyOrNull(activity.mediaData
                        .getmStrMedStyle())
                        && activity.mediaData.getmStrMedStyle().contains(
                        "1751776268")) {
                    activity.durationType = "4";
                }
                // When the price is hidden, the duration views keep their current visibility and
                // baseQuotation is not changed.
                if (StringUtils.isPriceHidden(activity)) {
                    activity.priceView
                            .setText(activity
                                    .getResources()
                                    .getString(
                                            R.string.please_telephone_connection));
                    activity.priceView.setTextColor(activity
                            .getResources().getColor(R.color.red));
                } else {
                    // Default layout for every non-hidden case: downTimeCreateLayout,
                    // durationUnitView and durationLayout shown and downTimeLayout hidden; type
                    // "4" reverses these below.
                    activity.downTimeCreateLayout
                            .setVisibility(View.VISIBLE);
                    activity.downTimeLayout.setVisibility(View.GONE);
                    activity.durationUnitView
                            .setVisibility(View.VISIBLE);
                    activity.durationLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils
                            .isEmpty(activity.durationType)) {
                        // Types "1", "2" and "3" select the month, quarter and year quotations
                        // with units 月, 季 and 年; for example type "2" shows quarterQuotation
                        // followed by 万/季 and makes it baseQuotation. Any other non-empty type
                        // leaves priceView and baseQuotation unchanged.
                        if (activity.durationType.equals("1")) {
                            activity.priceView
                                    .setText(Html
                                            .fromHtml(String
                                                    .format(activity
                                                                    .getString(R.string.txt_pot_txt),
                                                            "报\t\t\t\t价",
                                                            activity.monthQuotation
                                                                    + "万/月")));
                            activity.baseQuotation = activity.monthQuotation;
                            activity.durationUnitView
                                    .setText("月");
                        } else if (activity.durationType
                                .equals("2")) {
                            activity.priceView
                                    .setText(Html
                                            .fromHtml(String
                                                    .format(activity
                                                                    .getString(R.string.txt_pot_txt),
                                                            "报\t\t\t\t价",
                                                            activity.quarterQuotation
                                                                    + "万/季")));
                            activity.baseQuotation = activity.quarterQuotation;
                            activity.durationUnitView
                                    .setText("季");
                        } else if (activity.durationType
                                .equals("3")) {
                            activity.priceView
                                    .setText(Html
                                            .fromHtml(String
                                                    .format(activity
                                                                    .getString(R.string.txt_pot_txt),
                                                            "报\t\t\t\t价",
                                                            activity.inQuotation
                                                                    + "万/年")));
                            activity.baseQuotation = activity.inQuotation;
                            activity.durationUnitView
                                    .setText("年");
                        } else if (activity.durationType
                                .equals("4")) {
                            // Type "4" prices from monthQuotation with the 万/月 suffix but sets the
                            // unit to 天, then hides the unit, the duration row and
                            // downTimeCreateLayout and shows downTimeLayout.
                            activity.baseQuotation = activity.monthQuotation;
                            activity.priceView
                                    .setText(Html
                                            .fromHtml(String
                                                    .format(activity
                                                                    .getString(R.string.txt_pot_txt),
                                                            "报\t\t\t\t价",
                                                            activity.baseQuotation
                                                                    + "万/月")));
                            activity.durationUnitView
                                    .setText("天");
                            activity.downTimeCreateLayout
                                    .setVisibility(View.GONE);
                            activity.durationUnitView
                                    .setVisibility(View.GONE);
                            activity.downTimeLayout
                                    .setVisibility(View.VISIBLE);
                            activity.durationLayout
                                    .setVisibility(View.GONE);
                        }
                    } else {
                        // An empty duration type falls back to the yearly quotation, as type "3"
                        // does, but leaves the unit text as it was.
                        activity.priceView
                                .setText(Html
                                        .fromHtml(String
                                                .format(activity
                                                                .getString(R.string.txt_pot_txt),
                                                        "报\t\t\t\t价",
                                                        activity.inQuotation
                                                                + "万/年")));
                        activity.baseQuotation = activity.inQuotation;
                    }
                }
                // Runs whether or not the price was hidden, after orderNumber, timeOrderNumber and
                // orderType have been updated.
                activity.updateOrderButtons();
            }
        } catch (JSONException e) {
            // Fields assigned before a parse error keep their new values.
            e.printStackTrace();

        }
    }
}
