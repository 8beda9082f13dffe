/*
 * Static single-slot dispatcher for login, share and WeChat pay results. A caller registers one
 * target per slot with a setter, and the matching post method later calls a handler method on that
 * target by name through reflection, then empties the slot, so each registration fires at most
 * once. A post with no registered target does nothing, so the setter must run first.
 * removeSubscriber and removeContextSubscribers empty slots whose target is a given object or
 * belongs to a given Context.
 */
package com.pritavel.pet.eventbus;

import android.util.Log;

import com.pritavel.pet.model.SharePlatform;

import java.lang.reflect.Method;

public class EventDispatcher {

    /**
     * loginEvent and loginCode are set and cleared together; loginCode decides which onEventLogin
     * overload postLogin calls.
     */
    private static volatile Object loginEvent;
    private static volatile Integer loginCode;
    private static volatile Object shareEvent;
    private static volatile Object payEvent;

    /**
     * 分享:此函数会触发，onEventShare(String,SharePlatform,boolean)
     * */
    public static void postShare(String tag, SharePlatform platform, boolean success) {
        invokeHandler(shareEvent, "onEventShare", tag, platform, success);
        // Clearing after the call makes the share target one-shot; a second postShare without a
        // new setShareEvent calls nothing.
        shareEvent = null;
    }

    /**
     * 支付结果:此函数会触发，onEventWeChatPay(boolean)
     * */
    public static void postWeChatPay(boolean success) {
        invokeHandler(payEvent,"onEventWeChatPay",success);
        payEvent = null;
    }

    /**
     * 登录:此函数会触发，onEventLogin()或onEventLogin(Integer)
     * */
    public static void postLogin() {
        // A null code calls the no-argument onEventLogin; otherwise the stored code is passed to
        // onEventLogin(Integer).
        if (loginCode == null) {
            invokeHandler(loginEvent, "onEventLogin");
        } else {
            invokeHandler(loginEvent, "onEventLogin", loginCode);
        }
        loginEvent = null;
        loginCode = null;
    }

    /**
     * 使用照相机:目标对象为空，不会触发任何方法
     * */
    public static void postCamera(Object param) {
        invokeHandler(null, "onEventCamera", param);
    }

    /**
     * 使用反射来调用相关方法
     * */
    public static  void invokeHandler(Object obj, String methodName, Object... params) {
        if (obj != null) {
            try {
                // Parameter types come from the arguments' runtime classes, so a boolean argument
                // arrives boxed. For postWeChatPay(true), paramList is [Boolean.class], which does
                // not exactly match a handler declared with a primitive boolean parameter, so the
                // lookup falls back to the search by name and count below. A null argument leaves
                // its slot in paramList null.
                Class<?>[] paramList = new Class<?>[params.length];
                for (int i = 0; i < params.length; i++) {
                    if (params[i] != null) {
                        paramList[i] = params[i].getClass();
                    }
                }
                Method method = null;
                Class<?> clazz = obj.getClass();
                // Each class up the hierarchy is tried first for an exact declared match,
                // including private methods, then for any public method with the same name and
                // argument count; with several such overloads, whichever getMethods lists first is
                // used.
                while (method == null && clazz != null) {
                    try {
                        method = clazz.getDeclaredMethod(methodName, paramList);
                    } catch (Exception e) {
                    }
                    if (method == null) {
                        Method[] methodList = clazz.getMethods();
                        for (Method candidate : methodList) {
                            String name = candidate.getName();
                            int paramCount = candidate.getParameterTypes().length;
                            if (methodName.equals(name) && paramCount == params.length) {
                                method = candidate;
                                break;
                            }
                        }
                    }
                    clazz = clazz.getSuperclass();
                }
                // setAccessible lets a private handler found by getDeclaredMethod be invoked; any
                // lookup or invocation failure is caught and printed rather than thrown to the
                // poster.
                method.setAccessible(true);
                method.invoke(obj, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void setShareEvent(Object eventObject) {
        shareEvent = eventObject;
    }

    public static synchronized void setPayEvent(Object eventObject) {
        payEvent = eventObject;
    }

    /**
     * Passing a null code here has the same effect as setLoginTarget.
     */
    public static synchronized void setLoginEvent(Object eventObject, Integer code) {
        loginEvent = eventObject;
        loginCode = code;
    }

    public static synchronized void setLoginTarget(Object eventObject) {
        loginEvent = eventObject;
        loginCode = null;
    }

    public static void clearLoginEvent() {
        loginEvent = null;
        loginCode = null;
    }

    public static void clearShareEvent() {
        shareEvent = null;
    }

    /**
     * Matches by object identity, so only a slot holding exactly this subscriber is emptied; all
     * three slots are checked.
     */
    public static void removeSubscriber(Object subscriber) {
        if (loginEvent != null) {
            if (loginEvent == subscriber) {
                Log.e("EventBus", "clearSubscrbers login");
                loginEvent = null;
            }
        }
        if (shareEvent != null) {
            if (shareEvent == subscriber) {
                Log.e("EventBus", "clearSubscrbers share");
                shareEvent = null;
            }
        }
        if (payEvent != null) {
            if (payEvent == subscriber) {
                Log.e("EventBus", "clearSubscrbers pay");
                payEvent = null;
            }
        }
    }

    /**
     * Only the login and share slots are checked, and only when their target implements
     * ContextProvider; the pay slot is left as is.
     */
    public static void removeContextSubscribers(Object context) {
        if (loginEvent != null && loginEvent instanceof ContextProvider) {
            if (((ContextProvider) loginEvent).getContext() == context) {
                Log.e("EventBus", "clearSubscrbers LoginEventLoader");
                loginEvent = null;
            }
        }
        if (shareEvent != null && shareEvent instanceof ContextProvider) {
            if (((ContextProvider) shareEvent).getContext() == context) {
                Log.e("EventBus", "clearSubscrbers ShareEventLoader");
                shareEvent = null;
            }
        }

    }

    public static void prepare() {

    }

}
