package com.skt.myshop.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.skt.myshop.manager.InterruptManager;

/**
 * <p>
 * 외부에서 내부로 들어오는 Interrupt를 받는 Service
 * Manager의 통신이 가능한 핸들러로 Interrupt 메시지를 보내준다.
 * </p>
 * @see InterruptManager
 */
public class InterruptService extends Service {
    public InterruptService() {
        super();
    }

    final Messenger mServiceMessenger = new Messenger(new IncomingHandler());

    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 외부에서 들어온 메시지를 InterruptManager의 핸들러로 전달한다.
            InterruptManager interruptManager = InterruptManager
                    .getInstance();
            Handler interruptManagerHandler = interruptManager.getHandler();
            Message emtryMsg = new Message();
            emtryMsg.what = msg.what;
            emtryMsg.obj = msg.obj;
            interruptManagerHandler.sendMessage(emtryMsg);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 프로세스에 바인드되기 위해 물리적으로 다른 프로세스인 경우는 핸들러를 전달한다.
        return mServiceMessenger.getBinder();
    }
}
