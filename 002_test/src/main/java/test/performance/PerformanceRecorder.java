/*
 * Collects millisecond wall-clock timestamps for one named web service call. It keeps a single
 * start/stop pair for the whole service, plus per-module start and end times in two separate maps
 * keyed by module name. A module is timed by calling setModuleStartTime and later setModuleEndTime
 * with the same key, and its elapsed time comes from looking that key up in both maps. The MODULE_
 * constants supply the keys, with dotted names for sub-steps of the transfer.
 */
package test.performance;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Record the start time, end time, and time used of specified module and
 * entire SOAPEngine service processing.
 * <p/> Warning: this Class is just used by the developer, and can't be used on
 * production environment!
 */
public class PerformanceRecorder implements Serializable {

    public static final String MODULE_SERVICE_TRANSFER =
            "JavaTransfer"; // 服务器以java形式接口传递数据总时间
    public static final String MODULE_SERVICE_TRANSFER_SOAPACTION =
            "JavaTransfer.SOAPAction"; // 服务器判断SOAPAction时间
    public static final String MODULE_SERVICE_TRANSFER_PREPARE =
            "JavaTransfer.Prepare"; // 服务器转换为java进行中间处理的时间
    public static final String MODULE_SERVICE_TRANSFER_SERIALIZE =
            "JavaTransfer.Serialize"; // 返回结果的序列化时间
    public static final String MODULE_SERVICE_TRANSFER_DESERIALIZE =
            "JavaTransfer.Deserialize"; // 网络上的XML转换为java的时间
    public static final String MODULE_SERVICE_TRANSFER_INVOKE =
            "JavaTransfer.Invoke"; // 真正在provider中invoke的时间
    public static final String MODULE_SERVICE_MANAGE =
            "ServiceManage"; // 从ServiceManage中得到对应service的时间
    public static final String MODULE_SOAP_PASER =
            "SOAPPaser"; // 网上接收的字符流转换为XML的时间
    public static final String MODULE_SOAP_SERIALIZE =
            "SOAPSerialize"; // XML转换为字符流的时间

    /**
     * Both service times stay 0 until set, so getServiceTotalTime returns 0 before any call and a
     * negative value if only the start has been recorded.
     */
    private long mStartTime = 0;

    private long mStopTime = 0;

    /**
     * Maps module name to a Long start time; a repeated start for the same name overwrites the
     * earlier one.
     */
    private HashMap mStartMap = null;

    /**
     * Maps module name to a Long end time, matched to mStartMap only by using the same key.
     */
    private HashMap mStopMap = null;

    private String wsName = null;

    public PerformanceRecorder(String wsName) {
        mStartMap = new HashMap();
        mStopMap = new HashMap();

        this.wsName = wsName;
    }

    public long getServiceStartTime() {
        return mStartTime;
    }

    public long getServiceStopTime() {
        return mStopTime;
    }

    /**
     * For example, a start at 1000 and a stop at 1250 give 250 ms.
     */
    public long getServiceTotalTime() {
        return mStopTime - mStartTime;
    }

    /**
     * Returns the field itself rather than a copy, so callers see later puts and can alter the
     * recorded times.
     */
    public HashMap getStartMap() {
        return mStartMap;
    }

    public HashMap getStopMap() {
        return mStopMap;
    }

    public String getWSName() {
        if (null == wsName) {
        }
        return wsName;
    }

    public void setModuleEndTime(String name) {
        // The time is boxed because the raw HashMap holds objects; the key must match the one
        // given to setModuleStartTime for the pair to line up.
        mStopMap.put(name, new Long(System.currentTimeMillis()));
    }

    public void setModuleStartTime(String name) {
        mStartMap.put(name, new Long(System.currentTimeMillis()));
    }

    public void setServiceStartTime() {
        mStartTime = System.currentTimeMillis();
    }

    public void setServiceStopTime() {
        mStopTime = System.currentTimeMillis();
    }

    public void setWSName(String wsName) {
        this.wsName = wsName;
    }
}
