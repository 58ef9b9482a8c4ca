package com.vallenix.android.retrofit.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.exception.ApiRspContentException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The app's rules for server answers and request errors, as the observers apply them. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {

    private static <T> BaseRsp<T> rsp(int code, String msg, T data) {
        BaseRsp<T> rsp = new BaseRsp<>();
        rsp.setCode(code);
        rsp.setMsg(msg);
        rsp.setData(data);
        return rsp;
    }

    private static HttpException http(int status) {
        return new HttpException(Response.error(status,
                ResponseBody.create(MediaType.parse("application/json"), "{}")));
    }

    /** Records what a BaseRspObserver hands the screen. */
    static class Recorder<T> extends BaseRspObserver<T> {
        final List<String> events = new ArrayList<>();
        T data;
        int code;
        Throwable error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            events.add("success");
        }

        @Override
        public void onFailed(int code, Throwable e) {
            super.onFailed(code, e);
            this.code = code;
            this.error = e;
            events.add("failed");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    @Test
    public void successCodeDeliversData() {
        BaseRsp<String> ok = rsp(BaseRsp.CODE_SUCCESS, null, "payload");
        assertTrue(ok.isSuccess());
        assertEquals("payload", ok.getDataWhenSuccess());

        Recorder<String> recorder = new Recorder<>();
        Observable.just(ok).subscribe(recorder);
        assertEquals("payload", recorder.data);
        assertEquals(List.of("success", "finish"), recorder.events);

        List<Object> got = new ArrayList<>();
        Observable.just(ok).subscribe(new ApiObserverNew<BaseRsp<String>>() {
            @Override
            public void onSuccess(BaseRsp<String> value) {
                got.add(value.getData());
            }
        });
        assertEquals(List.of("payload"), got);
    }

    @Test
    public void failureCodeGoesToFailurePathWithMessage() {
        BaseRsp<String> bad = rsp(-1, "置顶课程已达到上限", null);
        assertFalse(bad.isSuccess());
        try {
            bad.getDataWhenSuccess();
            throw new AssertionError("a failure code must not give data");
        } catch (ApiRspContentException e) {
            assertEquals(-1, e.code);
            assertEquals("置顶课程已达到上限", e.message);
        }

        Recorder<String> recorder = new Recorder<>();
        Observable.just(bad).subscribe(recorder);
        assertEquals(List.of("failed", "finish"), recorder.events);
        assertEquals(-1, recorder.code);
        assertEquals("置顶课程已达到上限", ((ApiRspContentException) recorder.error).message);
        assertEquals("置顶课程已达到上限", BaseObserver.errorMessage(recorder.code, recorder.error, "x"));

        List<Throwable> failures = new ArrayList<>();
        Observable.just(bad).subscribe(new ApiObserverNew<BaseRsp<String>>() {
            @Override
            public void onSuccess(BaseRsp<String> value) {
                throw new AssertionError("not a success");
            }

            @Override
            public void onFailed(Throwable e) {
                failures.add(e);
            }
        });
        assertEquals(-1, ((ApiRspContentException) failures.get(0)).code);

        List<BaseRsp<String>> whole = new ArrayList<>();
        Observable.just(bad).subscribe(new RspObserver<String>() {
            @Override
            public void onSuccess(String data) {
                throw new AssertionError("not a success");
            }

            @Override
            public void onFailed(BaseRsp<String> rsp) {
                whole.add(rsp);
            }
        });
        assertSame(bad, whole.get(0));
    }

    @Test
    public void httpErrorStatusesCarryTheStatus() {
        Recorder<String> recorder = new Recorder<>();
        Observable.<BaseRsp<String>>error(http(409)).subscribe(recorder);
        assertEquals(List.of("failed", "finish"), recorder.events);
        assertEquals(409, recorder.code);
        assertFalse(BaseObserver.isHandled(409, recorder.error));
        assertNull(recorder.data);

        assertEquals("服务器开小差了，请稍后重试", BaseObserver.errorMessage(500, http(500), "x"));
        assertEquals("网络连接失败，请检查网络设置",
                BaseObserver.errorMessage(BaseObserver.CODE_UNKNOWN, new IOException("down"), "x"));
        assertEquals(BaseObserver.CODE_UNKNOWN, BaseObserver.errorCode(new IOException("down")));

        List<ApiException> wrapped = new ArrayList<>();
        Observable.<String>error(http(404)).subscribe(new ApiObserver<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(ApiException e) {
                wrapped.add(e);
            }
        });
        assertEquals(404, BaseObserver.errorCode(wrapped.get(0)));
    }

    @Test
    public void unauthorizedMeansNotLoggedInAndIsHandledByTheObservers() {
        HttpException e401 = http(401);
        assertTrue(BaseObserver.isCommonError(401, e401));
        assertTrue(BaseObserver.isHandled(401, e401));
        // A failed answer with code 401 is the server's content code, not the HTTP status.
        assertFalse(BaseObserver.isCommonError(401, new ApiRspContentException(401, "x")));

        Recorder<String> recorder = new Recorder<>();
        Observable.<BaseRsp<String>>error(e401).subscribe(recorder);
        assertEquals(401, recorder.code);
        assertTrue(BaseObserver.isHandled(recorder.code, recorder.error));
    }
}
