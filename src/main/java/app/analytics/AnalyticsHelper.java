package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.PointerIcon;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.ScopeUpdateScope;

import androidx.core.R;

import kotlinx.coroutines.internal.Symbol;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;
import hms.base.DeviceIdentity;
import hms.base.HaLogger;

import hms.base.BaseFun;
import hms.base.ServiceGroup;
import hms.base.ConfigBuilder;
import hms.base.StorageHolder;
import hms.base.AnalyticsEvent;
import hms.base.ParamChecks;
import hms.base.PacketSender;
import hms.base.ReportSwitch;
import hms.base.DataManager;
import hms.base.CacheManager;
import hms.base.Storage;
import hms.base.ServiceItem;
import hms.base.SdkBuild;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.input.pointer.AndroidPointerIconType;
import androidx.compose.ui.layout.ScaleFactorKt;

import kotlin.Unit;

import kotlinx.coroutines.internal.Segment;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

import kotlin.reflect.KClass;

import kotlin.jvm.internal.SpreadBuilder;

public class AnalyticsHelper {
    public static final int[] viewAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] nameTagAttrs = {android.R.attr.name, android.R.attr.tag};
    public static final AndroidPointerIconType textPointerIcon = new AndroidPointerIconType(PointerIcon.TYPE_TEXT);
    public static final Symbol closedSentinel = new Symbol("CLOSED");
    public static final int[] colorAttrs = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, com.seltaria.pazarama.PazaramaTedarikApp.R.attr.lStar};
    public static final int[] fontProviderAttrs = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, com.seltaria.pazarama.PazaramaTedarikApp.R.attr.fontProviderSystemFontFamily};
    public static final int[] fontAttrs = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
            R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] gradientAttrs = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX,
            android.R.attr.endY};
    public static final int[] gradientItemAttrs = {android.R.attr.color, android.R.attr.offset};
    public static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    public static final long FloatFloatPack(float f, float g) {
        long hi = ((long) Float.floatToRawIntBits(f) & 0xFFFFFFFFL) << 32;
        long generatedLSBMask = (long) -1L;
        long l = ((long) Float.floatToRawIntBits(g) & 0xFFFFFFFFL) & generatedLSBMask;
        long packed = hi | l;
        return packed;
    }

    public static final void renderLazyItem(LazyLayoutItemProvider lazyItem, Object items, int index, Object key, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(1439843069);
        int dirty = changed;
        if ((changed & 14) == 0) {
            dirty |= restartComposer.changed(lazyItem) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(items) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= restartComposer.changed(index) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= restartComposer.changed(key) ? 2048 : 1024;
        }
        if ((dirty & 5851) == 1170 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            ((SaveableStateHolder) items).SaveableStateProvider(
                    key,
                    (Function2) ComposableLambdaKt.composableLambda(restartComposer, 980966366, true, (Function2<Composer, Integer, Unit>) (c, ch) -> { lazyItem.Item(index, key, c, 0); return Unit.INSTANCE; }),
                    restartComposer,
                    568);
        }

        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, ch) -> { renderLazyItem(lazyItem, items, index, key, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    public static final long packSize(float width, float height) {
        long hi = ((long) Float.floatToRawIntBits(width) & 0xFFFFFFFFL) << 32;
        long generatedLSBMask = (long) -1L;
        long lo = ((long) Float.floatToRawIntBits(height) & 0xFFFFFFFFL) & generatedLSBMask;
        long packed = hi | lo;
        return packed;
    }

    public static final long centerOf(long size) {
        return OffsetKt.Offset(Float.intBitsToFloat((int) (size >> 32)) / 2.0f, Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)) / 2.0f);
    }

    public static final long scaleSize(long size, long scaleFactor) {
        float width = Float.intBitsToFloat((int) (size >> 32));
        long unspecified = ScaleFactorKt.ScaleFactor(Float.NaN, Float.NaN);
        if (scaleFactor == unspecified) {
            throw new IllegalStateException("ScaleFactor is unspecified".toString());
        }
        // the scale factor packs the horizontal scale in the high 32 bits and the vertical one in the low 32 bits
        float scaledWidth = Float.intBitsToFloat((int) (scaleFactor >> 32)) * width;
        float height = Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
        if (scaleFactor == unspecified) {
            throw new IllegalStateException("ScaleFactor is unspecified".toString());
        }
        return packSize(scaledWidth, Float.intBitsToFloat((int) (scaleFactor & 0xFFFFFFFFL)) * height);
    }

    public static void logSdkVersion() {
        HaLogger logger = dg.a_2.h;
        Log.i("FormalHASDK", System.lineSeparator() + "======================================= " + System.lineSeparator() + ("FormalHASDK_2.2.0.313" + (SdkBuild.DEV.booleanValue() ? "-dev" : "")) + "" + System.lineSeparator() + "=======================================");
        logger.level = 3;
        logger.enabled = true;
    }

    public static boolean isInitialized() {
        return StorageHolder.INSTANCE.storage != null;
    }

    /**
     * @param context  The context of the Android application.
     */
    public static void initAnalytics(Context context, String app_auth) {
        ConfigBuilder builder = new ConfigBuilder(context);

        //Application side to configure the IMEI is reported method
        dg.a_2.l("hmsSdk", "Builder.setEnableImei(boolean isReportAndroidImei) is execute.");
        builder.a.g.a = false;
        builder.b_4.g.a = false;

        //Application side to configure the UDID is reported method
        dg.a_2.l("hmsSdk", "Builder.setEnableUDID(boolean isReportUDID) is execute.");
        builder.a.g.c = false;
        builder.b_4.g.c = false;

        //Application side to configure the SN is reported method
        dg.a_2.l("hmsSdk", "Builder.setEnableSN(boolean isReportSN) is execute.");
        builder.a.g.b = false;
        builder.b_4.g.b = false;

        builder.a(0, app_auth);
        builder.a(1, app_auth);

        String str = "hmsSdk";
        dg.a_2.l(str, "Builder.setAppID is execute");

        builder.d = "com.huawei.hwid";

        Storage storage;
        ServiceItem serviceItem;
        ServiceItem serviceItem2;
        DataManager dataManager;
        String appId;
        if (builder.c == null) {
            dg.a_2.i(str, "analyticsConf create(): context is null,create failed!");
        } else {
            dg.a_2.l(str, "Builder.create() is execute.");

            storage = new Storage();
            serviceItem = new ServiceItem(builder.a);
            dg.a_2.l(str, "HiAnalyticsInstanceImpl.setOperConf() is executed.TAG: " + "_hms_config_tag");
            storage.group.oper = serviceItem;
            serviceItem2 = new ServiceItem(builder.b_4);
            dg.a_2.l(str, "HiAnalyticsInstanceImpl.setMaintConf() is executed.TAG : " + "_hms_config_tag");
            storage.group.maint = serviceItem2;
            if (DataManager.instance == null) {
                synchronized (DataManager.class) {
                    if (DataManager.instance == null) {
                        DataManager.instance = new DataManager();
                    }
                }
            }

            dataManager = DataManager.instance;

            Context context2 = builder.c;
            dataManager.getClass();
            boolean alreadyInitialized;
            synchronized (DataManager.lock) {
                alreadyInitialized = dataManager.context != null;
                if (alreadyInitialized) {
                    dg.a_2.z("hmsSdk", "DataManager already initialized.");
                } else {
                    dataManager.context = context2;
                }
            }
            if (!alreadyInitialized) {
                CacheManager.getInstance().config.context = dataManager.context;
                CacheManager.getInstance().config.packageName = context2.getPackageName();

                DeviceIdentity deviceIdentity = DeviceIdentity.getInstance();
                if (deviceIdentity.applicationContext == null) {
                    deviceIdentity.applicationContext = context2;
                }
            }

            ig.t_2 contextHolder = ig.t_2.a();
            Context context3 = builder.c;
            synchronized (contextHolder.b) {
                if (contextHolder.a == null) {
                    contextHolder.a = context3;
                    ig.p.a().b(context3);
                }
            }

            StorageHolder.INSTANCE.storage = storage;

            if (DataManager.instance == null) {
                synchronized (DataManager.class) {
                    if (DataManager.instance == null) {
                        DataManager.instance = new DataManager();
                    }
                }
            }

            dataManager = DataManager.instance;
            appId = builder.d;
            dataManager.getClass();
            dg.a_2.l(str, "HiAnalyticsDataManager.setAppid(String appid) is execute.");
            Context appContext = dataManager.context;
            if (appContext == null) {
                dg.a_2.v(str, "sdk is not init");
            } else {
                String packageName = appContext.getPackageName();

                if (TextUtils.isEmpty(appId)) {
                    dg.a_2.z(str, "checkStrParameter() Parameter verification failure! Parameter:" + "appID");
                    appId = packageName;
                } else {
                    boolean matches = false;
                    if (TextUtils.isEmpty(appId)) {
                        dg.a_2.z(str, "checkString() Parameter is null! Parameter:" + "appID");
                    } else if (Pattern.compile("[a-zA-Z0-9_][a-zA-Z0-9. _-]{0,255}").matcher(appId).matches()) {
                        matches = true;
                    } else {
                        dg.a_2.z(str, "checkString() Parameter verification failure! Parameter:" + "appID");
                    }
                    // fall back to the package name when the app id is not valid
                    if (!matches) {
                        appId = packageName;
                    }
                }
                CacheManager.getInstance().config.appId = appId;
            }
        }
    }

    public static void invokeComposable(String fqName, String functionName, Composer composer, Object... params) {
        final String TAG = "PreviewLogger";
        try {
            Class composableClass = Class.forName(fqName);
            Method preview = findMethodForArgs(composableClass, functionName, params);
            if (preview == null) {
                throw new NoSuchMethodException("Composable " + fqName + "." + functionName + " not found");
            }

            preview.setAccessible(true);
            if (Modifier.isStatic(preview.getModifiers())) {
                invokeMethodWithDefaults(preview, null, composer, params);
            } else {
                Object instance = composableClass.getConstructor().newInstance();
                invokeMethodWithDefaults(preview, instance, composer, params);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to invoke Composable Method '" + fqName + "." + functionName + "'", null);
            throw rethrow(e);
        }
    }

    public static void invokeMethodWithDefaults(Method method, Object obj, Composer composer, Object... params) throws IllegalAccessException, InvocationTargetException {
        Class<?>[] paramTypes = method.getParameterTypes();
        int composerIndex = -1;
        for (int index = paramTypes.length - 1; index >= 0; index--) {
            if (Intrinsics.areEqual(paramTypes[index], Composer.class)) {
                composerIndex = index;
                break;
            }
        }
        // the composer is followed by the "changed" ints and then by the "default" bitmasks
        int changedParamCount = composerIndex == 0 ? 1 : (int) Math.ceil(((obj != null ? 1 : 0) + composerIndex) / 10.0);
        int changedStartIndex = composerIndex + 1;
        int defaultsStartIndex = changedParamCount + changedStartIndex;
        int totalParams = method.getParameterTypes().length;

        int defaultsParamCount = totalParams != defaultsStartIndex ? (int) Math.ceil(composerIndex / 31.0) : 0;
        if (!(defaultsStartIndex + defaultsParamCount == totalParams)) {
            throw new IllegalStateException("params don't add up to total params".toString());
        }

        Object[] args = new Object[totalParams];
        int index = 0;
        while (index < totalParams) {
            Object value;
            if (index >= 0 && index < composerIndex) {
                if (index <= params.length - 1) {
                    value = params[index];
                } else {
                    String name = method.getParameterTypes()[index].getName();
                    switch (name) {
                        case "int":
                            value = 0;
                            break;
                        case "long":
                            value = 0L;
                            break;
                        case "short":
                            value = (short) 0;
                            break;
                        case "byte":
                            value = (byte) 0;
                            break;
                        case "char":
                            value = '\u0000';
                            break;
                        case "float":
                            value = 0.0f;
                            break;
                        case "double":
                            value = 0.0;
                            break;
                        case "boolean":
                            value = false;
                            break;
                        default:
                            value = null;
                            break;
                    }
                }
            } else if (index == composerIndex) {
                value = composer;
            } else if (index >= changedStartIndex && index < defaultsStartIndex) {
                value = 0;
            } else if (index >= defaultsStartIndex && index < totalParams) {
                value = 2097151;
            } else {
                throw new IllegalStateException("Unexpected index".toString());
            }

            args[index] = value;
            index++;
        }
        method.invoke(obj, Arrays.copyOf(args, totalParams));
    }

    public static Method findMethodForArgs(Class cls, String name, Object... args) {
        List argTypeList = new ArrayList();
        int length = args.length;
        int i = 0;
        while (i < length) {
            Object arg = args[i];
            i++;
            Class argType = null;
            if (arg != null) {
                argType = arg.getClass();
            }
            if (argType != null) {
                argTypeList.add(argType);
            }
        }
        Class[] argTypes = (Class[]) argTypeList.toArray(new Class[0]);
        Method method = null;
        try {
            int argCount = argTypes.length;
            int changedCount = argCount == 0 ? 1 : (int) Math.ceil((argCount + 0) / 10.0);
            Class<Integer> intType = int.class;
            IntRange range = RangesKt.until(0, changedCount);
            ArrayList changedTypeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                it.nextInt();
                changedTypeList.add(intType);
            }
            Class[] changedTypes = (Class[]) changedTypeList.toArray(new Class[0]);
            Method[] declaredMethods = cls.getDeclaredMethods();
            SpreadBuilder spread = new SpreadBuilder(0);
            spread.addSpread(argTypes);
            spread.add(Composer.class);
            spread.addSpread(changedTypes);
            Class[] allTypes = new Class[spread.size()];
            method = findMethod(declaredMethods, name, (Class[]) spread.toArray(allTypes));
        } catch (ReflectiveOperationException e) {
            for (Method candidate : cls.getDeclaredMethods()) {
                if (Intrinsics.areEqual(candidate.getName(), name) || StringsKt.startsWith(candidate.getName(), name + "-", false)) {
                    method = candidate;
                    break;
                }
            }
        }
        return method;
    }

    public static Method findMethod(Method[] methods, String name, Class... argTypes) throws NoSuchMethodException {
        int length = methods.length;
        int i = 0;
        while (i < length) {
            Method candidate = methods[i];
            i++;
            if (Intrinsics.areEqual(name, candidate.getName()) || StringsKt.startsWith(candidate.getName(), name + "-", false)) {
                Class[] parameterTypes = candidate.getParameterTypes();
                Class[] expectedTypes = Arrays.copyOf(argTypes, argTypes.length);
                boolean allMatch = false;
                if (parameterTypes.length == expectedTypes.length) {
                    ArrayList<Boolean> matches = new ArrayList<>(parameterTypes.length);
                    int position = 0;
                    for (Class parameterType : parameterTypes) {
                        Class expectedType = expectedTypes[position];
                        position++;
                        KClass kotlinClass = Reflection.getOrCreateKotlinClass(parameterType);
                        matches.add(Boolean.valueOf(Intrinsics.areEqual(kotlinClass, Reflection.getOrCreateKotlinClass(expectedType)) || parameterType.isAssignableFrom(expectedType)));
                    }
                    allMatch = true;
                    for (Boolean match : matches) {
                        if (!match) {
                            allMatch = false;
                            break;
                        }
                    }
                }
                if (allMatch) {
                    return candidate;
                }
            }
        }
        throw new NoSuchMethodException(name + " not found");
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static final Object findSegment(Segment segment, long targetId, Function2 twoArgFunction) {
        Symbol sentinelClosed = closedSentinel;
        boolean linked = true;
        while (segment.id < targetId || segment.isRemoved()) {
            Object next;

            next = segment.getNext();
            if (next == sentinelClosed) {
                return sentinelClosed;
            }
            Segment finalSegment = (Segment) next;
            if (finalSegment == null) {
                finalSegment = (Segment) twoArgFunction.invoke(segment.id + 1L, segment);
                while (true) {
                    if (!segment.trySetNext(finalSegment)) {
                        if (segment.getNext() != null) {
                            linked = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (linked) {
                    if (segment.isRemoved()) {
                        segment.remove();
                    }
                    segment = finalSegment;
                } else {
                    // another thread linked a segment first, read it again
                    linked = true;
                }
            } else {
                segment = finalSegment;
            }
        }
        return segment;
    }

    public Object a() {
        throw new UnsupportedOperationException();
    }

    public void apply(float f, float f2, Object target) {
        throw null;
    }

    public static void reportEvent(LinkedHashMap linkedHashMap, String eventId, int i) {
        if (BaseFun.getStorage() != null && ReportSwitch.INSTANCE.isOn()) {
            if (i != 1 && i != 0) {
                dg.a_2.p("Data type no longer collects range.type: " + i);
            } else {
                Storage storage = BaseFun.storage;
                storage.getClass();
                dg.a_2.p("onEvent. TAG: " + "_hms_config_tag" + ", TYPE: " + i + ", eventId : " + eventId);
                if (ParamChecks.checkString(256, "eventId", eventId) && storage.hasConfig(i)) {
                    if (!ParamChecks.checkMapKeys(linkedHashMap)) {
                        dg.a_2.v("hmsSdk", "onEvent() parameter mapValue will be cleared.TAG: " + "_hms_config_tag" + ", TYPE: " + i);
                        linkedHashMap = null;
                    }
                    ig.t_2.a().getClass();
                    JSONObject jsonObject = ig.t_2.b(linkedHashMap);
                    ig.p.a().getClass();
                    ig.p.c("_hms_config_tag", i, eventId, jsonObject);
                } else {
                    dg.a_2.v("hmsSdk", "onEvent() parameters check fail. Nothing will be recorded.TAG: " + "_hms_config_tag" + ", TYPE: " + i);
                }
            }
        }
    }

    public static void reportOnDemand() {
        if (BaseFun.getStorage() != null && ReportSwitch.INSTANCE.isOn()) {
            BaseFun.storage.getClass();
            dg.a_2.p("onReport. TAG: " + "_hms_config_tag" + ", TYPE: -1");

            ig.t_2.a().getClass();
            ig.p reporter = ig.p.a();

            if (reporter.a == null) {
                dg.a_2.v("hmsSdk", "onReport() null context or SDK was not init.");
            } else {
                dg.a_2.l("hmsSdk", "onReport: Before calling runtaskhandler()");
                reporter.e("_hms_config_tag", BaseFun.getTypeString(-1), CacheManager.getInstance().config.appId);
            }
        }
    }

    public static void reportStreamEvent(LinkedHashMap linkedHashMap, String eventId, int type) {
        if (BaseFun.getStorage() != null && ReportSwitch.INSTANCE.isOn()) {
            if (type != 1 && type != 0) {
                dg.a_2.p("Data type no longer collects range.type: " + type);
            } else {
                Storage storage = BaseFun.storage;
                storage.getClass();
                dg.a_2.p("onStreamEvent. TAG: " + "_hms_config_tag" + ", TYPE: " + type + ", eventId : " + eventId);
                if (ParamChecks.checkString(256, "eventId", eventId) && storage.hasConfig(type)) {
                    if (!ParamChecks.checkMapKeys(linkedHashMap)) {
                        dg.a_2.v("hmsSdk", "onStreamEvent() parameter mapValue will be cleared.TAG: " + "_hms_config_tag" + ", TYPE: " + type);
                        linkedHashMap = null;
                    }

                    ig.t_2.a().getClass();
                    JSONObject jsonObject = ig.t_2.b(linkedHashMap);
                    ig.p reporter = ig.p.a();
                    long timestamp = System.currentTimeMillis();
                    reporter.getClass();
                    String eventType = BaseFun.getTypeString(type);
                    String jsonStr = jsonObject.toString();
                    dg.a_2.l("StreamEventHandler", "Begin to handle stream events...");
                    AnalyticsEvent streamEvent = new AnalyticsEvent();
                    streamEvent.b = eventId;
                    streamEvent.a = eventType;
                    streamEvent.c = jsonStr;
                    streamEvent.d = String.valueOf(timestamp);
                    if ("oper".equals(eventType)) {
                        CacheManager.getInstance().getClass();
                        ServiceGroup group = CacheManager.groups.get("_hms_config_tag");
                        boolean isFirstEvent = false;
                        boolean sessionEnabled;
                        ServiceItem operConf;
                        if (group != null && (operConf = group.getItem("oper")) != null) {
                            sessionEnabled = operConf.b;
                        } else {
                            sessionEnabled = false;
                        }
                        if (sessionEnabled) {
                            if (ig.j_2.b == null) {
                                synchronized (ig.j_2.class) {
                                    if (ig.j_2.b == null) {
                                        ig.j_2.b = new ig.j_2();
                                    }
                                }
                            }
                            ig.l_2 session = ig.j_2.b.a(timestamp, "_hms_config_tag");
                            ig.l_2.a_2 sessionState = session.c;
                            String sessionName;
                            // getSessionName(tag)
                            if (sessionState == null) {
                                dg.a_2.z("hmsSdk", "getSessionName(): session not prepared. onEvent() must be called first.");
                                sessionName = "";
                            } else {
                                sessionName = sessionState.a;
                            }
                            // isFirstEvent(tag)
                            ig.l_2.a_2 sessionState2 = session.c;
                            if (sessionState2 == null) {
                                dg.a_2.z("hmsSdk", "isFirstEvent(): session not prepared. onEvent() must be called first.");
                            } else {
                                isFirstEvent = sessionState2.b;
                            }
                            streamEvent.e = sessionName;
                            streamEvent.f_3 = String.valueOf(isFirstEvent);
                        }
                    }
                    String packetId = UUID.randomUUID().toString().replace("-", "");
                    ArrayList streamEvents = new ArrayList<>();
                    streamEvents.add(streamEvent);

                    new PacketSender("_hms_config_tag", eventType, CacheManager.getInstance().config.appId, packetId, streamEvents).send();
                } else {
                    dg.a_2.v("hmsSdk", "onStreamEvent() parameters check fail. Nothing will be recorded.TAG: " + "_hms_config_tag" + ", TYPE: " + type);
                }
            }
        }
    }
}
