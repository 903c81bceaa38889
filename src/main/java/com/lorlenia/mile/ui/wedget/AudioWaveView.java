/*
 * Custom view that draws an audio level sequence as vertical bars, one per list entry. Each bar's
 * length is a 0–100 percentage of the view height, and each bar is centred vertically. Horizontal
 * spacing is the measured width divided by maxProcess; bars left of the current progress position
 * use the select paint and the rest use the default paint. Data can be set whole, appended, or
 * overwritten from an insert position held in pointer, where -1 means plain appending. Static
 * helpers read a WAV file through WaveReader and turn it into such a percentage list from the RMS
 * volume of each 0.1-second chunk.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.audio.AudioEditUtil;
import com.lorlenia.mile.audio.WaveReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音波形自定义View
 */
public class AudioWaveView extends View {
    private Paint mDefPaint;
    private Paint mSelectPaint;
    private int defColor = Color.GRAY;

    private int selectColor = Color.RED;

    private int mWidth;
    private int mHeight;
    /**
     * Horizontal pixels per data index, equal to width / maxProcess. It is recomputed on measure
     * and in setMaxProcess.
     */
    private float mOffsize;
    /**
     * Pixels per percent point of height, so a value of 100 spans the full view height.
     */
    private float mHeightOffSize;

    private int maxProcess = 0; //最大值  X轴

    private List<Integer> data = new ArrayList<>(); //折线 Y轴

    private float lineWidth = 0.5f;

    public static float frameInTime = 0.1f;  //100ms 测量一次

    // 当前操作的子项
    public int pointer = -1;

    private int currentProcess = 0; //当前值
    /**
     * Pixel x of the current progress. It is recomputed whenever the process value or mOffsize
     * changes.
     */
    private float mProcessPx;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 设置数据
     */
    public void setData(List<Integer> data) {
        this.data = data;
        invalidate();
    }

    public void setPointer(int pointer) {
        this.pointer = pointer;
        int len = data.size();
        // When the pointer lies past the end, the gap is filled with 1s. For example, 5 entries
        // and pointer 8 adds three 1s, giving 8 entries, so the next replace starts writing at
        // index 8.
        if (pointer > len) {
            int tmp = pointer - len;
            for (int i = 0; i < tmp; i++) {
                this.data.add(1);
            }
        }
        invalidate();
    }

    /**
     * 扩展点阵
     */
    public void replace(List<Integer> array, int pointer) {
        // Overwrites from pointer and appends once past the end, then advances pointer by the
        // array length. For example, with 5 entries, pointer 3 and four new values, indices 3 and
        // 4 are replaced, two values are appended, and pointer becomes 7.
        for (int i = 0; i < array.size(); i++) {

            Integer index = array.get(i);
            int index1 = pointer + i;

            if (index1 >= data.size()) {
                data.add(index);
                continue;
            }
            data.set(index1, index);
        }
        this.pointer += array.size();
        invalidate();
    }

    /**
     * 追加数据
     */
    public void appendData(List<Integer> array) {

        if (array == null || array.size() == 0)
            return;

        // Overwrite mode applies only while pointer is inside the data. Once replace has moved
        // pointer to the end, the next call takes the append branch and resets pointer to -1.
        if (pointer != -1 && pointer < data.size()) {
            replace(array, pointer);
        } else {
            data.addAll(array);
            pointer = -1;
        }

        invalidate();
    }


    /**
     * 初始化画笔
     */
    private void initPaint() {
        mDefPaint = new Paint();
        mDefPaint.setColor(defColor);
        mDefPaint.setAntiAlias(true);
        mDefPaint.setStrokeWidth(lineWidth);

        mSelectPaint = new Paint();
        mSelectPaint.setColor(selectColor);
        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setStrokeWidth(lineWidth);
    }

    public void setDefColor(int defColor) {
        this.defColor = defColor;
        // Paints are rebuilt so the new colour takes effect; the rebuild also picks up the current
        // lineWidth.
        initPaint();
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        initPaint();
    }

    public void setLineWidth(float width) {
        // onDraw uses the new width for the x offset immediately, but the paints' stroke width
        // changes only when initPaint next runs.
        this.lineWidth = width;
    }

    public void setCurrentProcess(int process) {
        this.currentProcess = process;
        mProcessPx = currentProcess * mOffsize;
        invalidate();
    }

    /**
     * 设置Max值
     */
    public void setMaxProcess(int max) {
        this.maxProcess = max;
        mOffsize = (float) mWidth / (float) maxProcess;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取View最终的宽、高值
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Spacing and the progress pixel both depend on the measured width, so they are recomputed
        // here for values set before layout.
        mOffsize = (float) mWidth / (float) maxProcess;
        mHeightOffSize = (float) mHeight / 100f;

        mProcessPx = currentProcess * mOffsize;
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < data.size(); i++) {
            Integer value = data.get(i);
            // Zero is drawn as 1 so silent chunks still show a short bar.
            if (value == 0)
                value = 1;

            float x = i * mOffsize + lineWidth / 2;
            // Top of a bar centred in the view. For example, height 200 gives 2 px per point, so
            // value 50 is 100 px long and runs from y 50 to y 150.
            float curHeight = (mHeight - value * mHeightOffSize) / 2;

            // The paint is chosen by comparing x with mProcessPx, which splits the played part
            // from the unplayed part.
            canvas.drawLine(x, curHeight, x, value * mHeightOffSize + curHeight, x < mProcessPx ? mSelectPaint : mDefPaint);
        }
    }


    /**
     * Result of getDbsFromFile: the peak RMS value found and each chunk's volume as a percentage
     * of that peak.
     */
    public static class VolumeData {
        public int maxVolume;
        public ArrayList<Integer> dbs;

        public VolumeData(int maxVolume, ArrayList<Integer> dbs) {
            this.maxVolume = maxVolume;
            this.dbs = dbs;
        }
    }

    /**
     * 读取wav文件, 按frameInTime分段计算音量, 返回相对最大音量的百分比值
     */
    public static VolumeData getDbsFromFile(File path) {
        int maxVol = 0;
        try {
            WaveReader reader = new WaveReader(path);
            reader.openWave();

            int inFrames = AudioEditUtil.getPositionFromWave(frameInTime,reader.getSampleRate(),reader.getChannels(),reader.getPcmFormat());

            ArrayList<Integer> dbs = new ArrayList<>();
            ArrayList<Integer> tmpDbs = new ArrayList<>();

            // Chunk length in shorts: inFrames/2 for mono and inFrames/8 otherwise. The stereo
            // read fills separate left and right buffers of this length.
            int count = inFrames / 8;
            if (reader.getChannels() == 1) { //单声道
                count = inFrames / 2; // short buffer size
            }


            LogUtils.i("channels >> " + reader.getChannels());


            short[] shortBuffer = new short[count];
            short[] rightBuffer = new short[count];


            int readCount = 0;
            // Reads until the reader returns a negative count. That final read still adds an
            // entry, which is 0 because calculateRealVolume returns 0 for a non-positive size.
            while (readCount >= 0) {
                if (reader.getChannels() == 1) {
                    readCount = reader.read(shortBuffer, count);
                } else {
                    readCount = reader.read(shortBuffer, rightBuffer, count);
                }
                // Only shortBuffer is measured; rightBuffer is filled but not used here.
                int result = Math.abs(calculateRealVolume(shortBuffer, readCount));
                if (result > maxVol)
                    maxVol = result;
                tmpDbs.add(result);
            }

            for (Integer integer : tmpDbs) {
                // Scales each chunk to a percentage of the peak. For example, peak 2000 and chunk
                // 500 give 500 / 20 = 25.
                float db = integer / (maxVol / 100f);
                dbs.add((int) db);
                System.out.println("db>>" + db);

            }
            System.out.println("dbs>>" + dbs.size());

            reader.closeWaveFile();


            return new VolumeData(maxVol, dbs);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算振幅
     */
    public static int calculateRealVolume(short[] buffer, int readSize) {
        double sum = 0;
        // Root mean square of the first readSize samples. For example, {3, 4} gives sqrt(25 / 2) ≈
        // 3.54, truncated to 3. Each square is an int product of at most 32768², which fits in an
        // int.
        for (int i = 0; i < readSize; i++) {
            sum += buffer[i] * buffer[i];
        }
        if (readSize > 0) {
            return (int) Math.sqrt(sum / readSize);
        }
        return 0;
    }

    public static int calculateRealVolume(List<Short> buffer, int readSize) {
        double sum = 0;
        for (int i = 0; i < readSize; i++) {
            sum += buffer.get(i) * buffer.get(i);
        }
        if (readSize > 0) {
            return (int) Math.sqrt(sum / readSize);
        }
        return 0;
    }


    public static int calcResult(List<Short> buffer, int vol) {
        int result = calculateRealVolume(buffer, buffer.size());
        // Expresses the RMS of the whole list as a percentage of vol, the same scaling
        // getDbsFromFile applies against its peak.
        result = (int) (Math.abs(result) / (vol / 100f));
        return result;
    }

}
