/*
 * Feeds HomeAcitivtyPersenter a version reply built the way the network layer delivers it: a pool
 * object whose bundle holds a VersionBean under success_msg. It then records what the presenter
 * passes on to its attached view.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;

import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.VersionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The app version check: HomeAcitivty offers the update (69638, arg2 1) only when the answer
 * names a download.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAcitivtyPersenterTest {

    /**
     * Builds reply 69638 with arg1 and arg2 zero; only the VersionBean's uri varies between the
     * cases.
     */
    private static Message reply(String uri) {
        VersionBean versionBean = new VersionBean();
        versionBean.setUri(uri);
        ParcelablePoolObject poolObject = new ParcelablePoolObject();
        poolObject.getData().putParcelable("success_msg", versionBean);
        return Message.obtain(null, 69638, 0, 0, poolObject);
    }

    @Test
    public void updateIsOfferedOnlyWhenTheAnswerHasADownload() {
        final List<Message> toView = new ArrayList<>();
        HomeAcitivtyPersenter persenter = new HomeAcitivtyPersenter();
        persenter.attchView(new PersenterToView() {
            @Override
            public boolean handleMessage(Message msg) {
                // A copy is kept so the assertions read the fields as delivered, even if the
                // presenter's Message is reused after this returns.
                toView.add(Message.obtain(msg));
                return false;
            }
        });

        Message newer = reply("download/app.apk");
        persenter.CallBack(newer);
        assertEquals(69638, toView.get(0).what);
        assertEquals(0, toView.get(0).arg1);
        assertEquals(1, toView.get(0).arg2);
        // The presenter forwards the VersionBean itself as obj, not the pool object around it.
        assertSame(((ParcelablePoolObject) newer.obj).getData().getParcelable("success_msg"), toView.get(0).obj);

        // An empty uri gives arg2 0, so no update is offered.
        persenter.CallBack(reply(""));
        assertEquals(69638, toView.get(1).what);
        assertEquals(0, toView.get(1).arg2);
    }
}
