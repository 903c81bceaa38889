/*
 * Shows Android-PickerView dialogs for dates, cities, sex and arbitrary lists, all with the same
 * confirm and cancel buttons. City data lives in static lists shared by every caller. These lists
 * are parsed from the R.raw.city resource, either on the calling thread by initDataSyn or through
 * an Rx pipeline by initData. The city pickers load the lists on demand and may add or remove a
 * leading "全部" (all) entry in place. getCityStr turns picker indices back into names, so it
 * depends on the lists being in the same state the picker showed. sexItems is filled by initSex,
 * which both loaders also call.
 */
package com.lorlenia.mile.helper;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StreamUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * PickerView 帮助类
 */
public class PickerViewHelper {

    // 城市选择
    public static List<String> options1Items = null;
    /**
     * Runs parallel to options1Items: entry i holds the second-level names for options1Items[i],
     * so every add or remove must touch both lists at the same index.
     */
    public static List<List<String>> options2Items = null;

    // 性别
    public static List<String> sexItems = null;

    /**
     * 时间选择器（年月）
     *
     * @param context
     * @param listener
     * @param year  默认选中的年份
     * @param month 默认选中的月份（从0开始）
     * @return
     */
    public static TimePickerView showTimePickerView(Context context, OnTimeSelectListener listener,
                                                    int year, int month) {
        // 当前时间
        Calendar selectedDate = Calendar.getInstance();

        // 开始时间
        Calendar startDate = Calendar.getInstance();
        // 结束时间
        Calendar endDate = Calendar.getInstance();
        // The range is 1900-01-01 to December 31 of the current year; Calendar months start at 0,
        // so 11 is December.
        startDate.set(1900, 0, 1);
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);

        // The day is fixed at 15 because every month has one. The lenient Calendar therefore
        // cannot roll the selection into the next month, as day 31 would for month 1 (February).
        selectedDate.set(year, month, 15);
        // The setType flags are year, month, day, hour, minute and second in that order; only year
        // and month are shown.
        TimePickerView timePickerView = new TimePickerBuilder(context, listener)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(selectedDate)
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        timePickerView.show();
        return timePickerView;
    }

    /**
     * 时间选择器（年月日）
     *
     * @param context
     * @param listener
     * @param year  默认选中的年份
     * @param month 默认选中的月份（从0开始）
     * @param day   默认选中的日
     * @return
     */
    public static TimePickerView showTimePickerView(Context context, OnTimeSelectListener listener,
                                                    int year, int month, int day) {
        //当前时间
        Calendar selectedDate = Calendar.getInstance();

        // 开始时间
        Calendar startDate = Calendar.getInstance();
        // 结束时间
        Calendar endDate = Calendar.getInstance();
        // Unlike the year-month picker, endDate is not changed here. The range therefore ends at
        // the current moment, not at December 31.
        startDate.set(1900, 0, 1);

        // Out-of-range values roll over under the lenient Calendar; for example, (2023, 1, 30)
        // becomes March 2, 2023.
        selectedDate.set(year, month, day);
        TimePickerView timePickerView = new TimePickerBuilder(context, listener)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        timePickerView.show();
        return timePickerView;
    }

    /**
     * 城市选择器
     *
     * @param context
     * @param listener
     * @return
     */
    public static OptionsPickerView<String> showCityPickerBuilder(Context context, OnOptionsSelectListener listener) {
        // Loads the lists on the calling thread when ListUtil.isEmpty reports them empty.
        // initDataSyn rebuilds both lists, which discards any earlier "全部" change.
        if (ListUtil.isEmpty(options1Items)) {
            initDataSyn(context);
        }

        // 去掉 全部 选项
        if (options1Items.get(0).equals("全部")) {
            // Both lists drop index 0 together to stay aligned. Because they are static, the
            // removal lasts for later pickers and getCityStr calls until showAllCityPickerBuilder
            // adds the entry back.
            options1Items.remove(0);
            options2Items.remove(0);
        }

        OptionsPickerView<String> option = new OptionsPickerBuilder(context, listener)
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")
                .setTitleText("城市选择")
                .isDialog(false)
                .build();
        // A linked two-level picker: choosing first-level option i shows options2Items.get(i) as
        // the second column.
        option.setPicker(options1Items, options2Items);
        option.show();
        return option;
    }

    /**
     * 城市选择器，首项为 全部
     *
     * @param context
     * @param listener
     * @return
     */
    public static OptionsPickerView<String> showAllCityPickerBuilder(Context context, OnOptionsSelectListener listener) {
        if (ListUtil.isEmpty(options1Items)) {
            initDataSyn(context);
        }

        // 添加 全部 选择
        if (!options1Items.get(0).equals("全部")) {
            // "全部" is added at the front of both lists, with a one-item second level. Picking it
            // therefore yields (0, 0), and getCityStr(0, 0) returns "全部-全部".
            options1Items.add(0, "全部");
            ArrayList<String> indexList = new ArrayList<>();
            indexList.add("全部");
            options2Items.add(0, indexList);
        }

        OptionsPickerView<String> option = new OptionsPickerBuilder(context, listener)
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")
                .setTitleText("城市选择")
                .isDialog(false)
                .build();
        option.setPicker(options1Items, options2Items);
        option.show();
        return option;
    }

    /**
     * The options1Items parameter shadows the static field, so this picker shows only the caller's
     * list and leaves the city data untouched.
     */
    public static <T> OptionsPickerView<T> showPickerBuilder(Context context, OnOptionsSelectListener listener, List<T> options1Items, String title) {
        OptionsPickerView<T> option = new OptionsPickerBuilder(context, listener)
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")
                .setTitleText(title)
                .isDialog(false)
                .build();
        option.setPicker(options1Items);
        option.show();
        return option;
    }

    /**
     * 性别选择器
     *
     * @param context
     * @param listener
     * @param selectIndex 选中项
     */
    public static void showSexPickerBuilder(Context context, OnOptionsSelectListener listener, int selectIndex) {
        // sexItems may already have been filled by either city loader, since both call initSex.
        if (ListUtil.isEmpty(sexItems)) {
            initSex();
        }

        OptionsPickerView<String> option = new OptionsPickerBuilder(context, listener)
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")
                .setTitleText("选择性别")
                .setSelectOptions(selectIndex) // 设置选中项
                .isDialog(false)
                .build();
        option.setPicker(sexItems);
        option.show();
    }

    /**
     * 初始化城市数据(异步)
     */
    public static void initData(Context context) {
        // Only null is checked, so once either loader has assigned the lists, later calls return
        // at once.
        if (options1Items != null) return;

        // The parsing runs when the observable is subscribed, on the schedulers that
        // RxUtil.rxSchedulerHelper applies. call never emits, so the empty Action1 never runs, and
        // subscribing only starts the loading.
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String cityJson = StreamUtil.inputStream2String(context.getResources().openRawResource(R.raw.city));

                // Both lists are assigned before parsing fills them.
                options1Items = new ArrayList<>();
                options2Items = new ArrayList<>();

                initSex();

                try {
                    JSONArray array = new JSONArray(cityJson);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        JSONObject o2 = new JSONObject(object.toString());
                        // Each array element is an object whose first key is a first-level name
                        // and whose value is the array of its second-level names. For example,
                        // {"A":["a1","a2"]} adds "A" to options1Items and ["a1","a2"] to
                        // options2Items.
                        String provice = o2.keys().next();
                        options1Items.add(provice);
                        JSONArray array2 = o2.getJSONArray(provice);
                        List<String> stringList = new ArrayList<>();
                        for (int j = 0; j < array2.length(); j++) {
                            stringList.add(array2.getString(j));
                        }
                        options2Items.add(stringList);
                    }
                } catch (JSONException e) {
                    // On malformed JSON the exception is printed and the loop stops. Entries added
                    // so far stay, and there is no retry.
                    e.printStackTrace();
                }

            }
        }).compose(RxUtil.rxSchedulerHelper()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        });
    }

    /**
     * Replaces the list on every call. The fixed order makes index 0 male and index 1 female,
     * which is what selectIndex and the listener's indices refer to.
     */
    private static void initSex() {
        sexItems = new ArrayList<>();
        sexItems.add("男");
        sexItems.add("女");
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    public static void initDataSyn(Context context) {
        // The same parsing as initData, but run on the calling thread, so the lists are complete
        // when this returns.
        String cityJson = StreamUtil.inputStream2String(context.getResources().openRawResource(R.raw.city));

        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();

        initSex();

        try {
            JSONArray array = new JSONArray(cityJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                JSONObject o2 = new JSONObject(object.toString());
                String provice = o2.keys().next();
                options1Items.add(provice);
                JSONArray array2 = o2.getJSONArray(provice);
                List<String> stringList = new ArrayList<>();
                for (int j = 0; j < array2.length(); j++) {
                    stringList.add(array2.getString(j));
                }
                options2Items.add(stringList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取显示中文名称 北京-北京市
     *
     * @param index 城市位置
     * @param index2
     * @return
     */
    public static String getCityStr(int index, int index2) {
        // The indices are the picker's selection and must refer to the same list state it showed.
        // For example, with ["A","B"] and [["a1"],["b1","b2"]], getCityStr(1, 1) gives "B-b2".
        return options1Items.get(index) + "-" + options2Items.get(index).get(index2);
    }

    /**
     * 获取显示中文名称 北京-北京市
     *
     * @param index  城市位置
     * @param index2
     * @return
     */
    public static String getCityStr(int index, int index2, String split) {
        // Like the two-argument version, but with a caller-chosen separator; for example,
        // getCityStr(1, 1, " ") gives "B b2".
        return options1Items.get(index) + split + options2Items.get(index).get(index2);
    }

}
