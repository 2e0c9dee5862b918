/*
 * Test screen that totals the distance of a recorded track. The first button reads a track file
 * from assets and parses it with Gson into TrackLocationDb points. Each point is then submitted as
 * a TrackLocationConverter task to a single-thread executor, and all the tasks share one
 * DistanceCalculator. After every task finishes, the calculator is closed at the last point's time
 * and the total is shown in a toast.
 */
package com.solvevan.driver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.db.TrackLocationDb;
import com.solvevan.driver.util.DateUtils;
import com.solvevan.driver.util.DistanceCalculator;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DisTestActivity extends BaseActivity {

    @ViewInject(R.id.btn_distance1)
    private Button distanceButton1;

    @ViewInject(R.id.btn_distance2)
    private Button distanceButton2;

    @ViewInject(R.id.btn_distance3)
    private Button distanceButton3;

    @ViewInject(R.id.btn_distance4)
    private Button distanceButton4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
    }


    @OnClick(R.id.btn_distance1)
    public void btnDistance1(View view){
        LinkedList<TrackLocationDb> list = null;

        try {
            // 读取assets目录下的轨迹文件
            InputStream inputStream = getResources().getAssets().open(
                    "track2.txt");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // The file is decoded as GB2312, so it must be stored in that encoding for the JSON to
            // parse.
            String json = new String(buffer, "GB2312");
            Toast.makeText(this,json,Toast.LENGTH_SHORT).show();
            Gson gson = new Gson();

            // TrackLocationListType supplies the generic list type Gson needs to build the
            // LinkedList. Any read or parse error leaves list null, which leads to the no-points
            // branch.
            list = gson.fromJson(json,
                    new TrackLocationListType(this)
                            .getType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast.makeText(this,"正在努力计算中....",Toast.LENGTH_SHORT).show();


        if (list != null
            && list.size() > 0) {
            // With a single thread, tasks run in submission order, so points reach the shared
            // calculator in file order.
            ExecutorService executor = Executors.newFixedThreadPool(1);

            // distanceCalculator以第一个点的时间为起点
            DistanceCalculator distanceCalculator = new DistanceCalculator(
                    DateUtils.parseToSeconds(list.getFirst().getTime()) * 1000L);


            for (TrackLocationDb lbs : list) {
                executor.execute(new TrackLocationConverter(
                        this, lbs,
                        distanceCalculator));
            }

            // shutdown accepts no new tasks. The loop below polls every 200 ms until all queued
            // tasks have finished, blocking this click handler until then.
            executor.shutdown();

            while (!executor.isTerminated()) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }

            // distanceCalculator以最后一个点的时间为终点
            distanceCalculator.updateDistance(DateUtils
                    .parseToSeconds(list.getLast().getTime()));

            Toast.makeText(this, "距离为:"+distanceCalculator.totalDistance, Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this,"无坐标点",Toast.LENGTH_SHORT).show();
        }

    }

}
