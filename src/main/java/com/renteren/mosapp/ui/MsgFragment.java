/*
 * Passes every activity result it receives to MemberBusiness and finishes the host activity when
 * that leaves the purchase progress at 0. It also offers a Handler bound to the main thread.
 */
package com.renteren.mosapp.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.renteren.mosapp.MemberBusiness;

/**
 * 接收会员业务消息的Fragment：购买界面的返回结果交给MemberBusiness处理，锁定后关闭应用
 */
public class MsgFragment extends Fragment {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MemberBusiness.onActivityResult(requestCode, resultCode, data, this, getContext());
        // getActivity is null once the fragment is detached, and then nothing is finished.
        if (MemberBusiness.mPurchaseProgress == 0 && getActivity() != null) {
            getActivity().finish();        // 已锁到最底层状态：关闭应用，下次启动重新进入购买界面
        }
    }
}
