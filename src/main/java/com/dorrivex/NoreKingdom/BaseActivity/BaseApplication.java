/*
 * Sets up the whole process. onCreate initializes ContextHelper, AddressHelper, ImageLoaderHelper,
 * the Baidu map SDK and EaseUI, restores the saved city from shared preferences, then starts
 * location updates. The located city lands in the static loadCity, and getCity chooses between the
 * saved choice, that located city and a fixed default. Static helpers show short toasts and build
 * image URLs from a fixed prefix.
 */
package com.dorrivex.NoreKingdom.BaseActivity;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.easeui.controller.EaseUI;
import com.dorrivex.NoreKingdom.utils.AddressHelper;
import com.dorrivex.NoreKingdom.utils.ContextHelper;
import com.dorrivex.NoreKingdom.utils.ImageLoaderHelper;

public class BaseApplication extends Application
{

    public static final String IMAGEURL="http://files.example/legal/";
    /**
     * Holds the chosen city; it is null until setCity runs or onCreate finds a saved value.
     */
    private static String city;
    public static String loadCity;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    public static void setCity(String city_) {
        city = city_;
        // Stored under "city" so that onCreate restores the choice after a restart.
        ContextHelper.getSharedPreferences().edit().putString("city", city_).commit();
    }

    /**
     * With nothing saved and no fix yet, the fixed default name is returned. Once a fix sets
     * loadCity, that value is used until setCity runs.
     */
    public static String getCity()
    {
        if (city == null) {
            if(loadCity==null)
                return "广州市";
            else
                return loadCity;
        }
        return city;
    }


    @Override
    public void onCreate()
    {

        super.onCreate();
        // ContextHelper is initialized first because its shared preferences are read at the end of
        // this method.
        ContextHelper.init(this);
        // 初始化地址信息
        AddressHelper.init(this);
        ImageLoaderHelper.init(this);
        SDKInitializer.initialize(this);
        EaseUI.getInstance().init(this);

        city=ContextHelper.getSharedPreferences().getString("city",null);
        initLocation();
    }


    

    public static void showToast(String text)
    {
        Toast.makeText(ContextHelper.getContext(), text,
                Toast.LENGTH_SHORT
        ).show();
    }


    public static String getImageUrl(String imageId)
    {
        // This is plain concatenation with no separator added, so imageId must be the part after
        // the prefix. A null id yields the prefix followed by "null".
        return IMAGEURL+imageId;
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setCoorType("bd09ll");
        // Requests a new fix every 1000 ms, and updates continue until the listener stops the
        // client.
        option.setScanSpan(1000);
        // Address data is requested so that location.getCity can return the city read in the
        // listener.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }


    /***
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location

            if (location.getLocType() == BDLocation.TypeGpsLocation){

            }else if (location.getLocType() == BDLocation.TypeNetWorkLocation){

            }else if (location.getLocType() == BDLocation.TypeOffLineLocation) {

            }else{

                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
            }

            // Only these three result types are read for a city. Once a non-empty city is stored,
            // the client stops; otherwise fixes keep arriving and the city is read again.
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation||location.getLocType() == BDLocation.TypeOffLineLocation) {
                loadCity=location.getCity();
                if(!TextUtils.isEmpty(loadCity))
                {
                    mLocationClient.stop();
                    return;
                }

            }


        }
    }

}
