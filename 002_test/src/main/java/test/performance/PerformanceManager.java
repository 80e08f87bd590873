/*
 * Collects PerformanceRecorder objects from web-service requests and turns their per-module start
 * and stop timestamps into totals, per-response averages and an HTML report. Recorders are added
 * through addPerformanceRecorder, and getPerformanceData folds them into the module totals and
 * averages. getPerformancePageString runs getPerformanceData, formats the results as a table with
 * percentage shares, then calls clearPerformanceData so the next report starts from an empty set.
 * The collected recorders, totals and averages all live in fields of one shared instance reached
 * through getInstance, and those fields are not reset between getPerformanceData calls.
 */
package test.performance;

import java.util.HashMap;
import java.util.Vector;

public class PerformanceManager {
	/**
	 * Shown in the service-name row of the report; clearPerformanceData sets it back to null, and
	 * string concatenation then prints the text "null".
	 */
	String mPerformanceTestName = null;
	
	/**
	 * Sum of getServiceTotalTime over the recorders that have positive start and stop times;
	 * divided by mResponseSum to get the average below.
	 */
	long mPerformanceTestServiceTime = 0;
	float mPerformanceTestServiceAverageTime = 0;  //请求平均耗时
	
	/**
	 * Each totalTime field sums stop minus start for one module key across qualifying recorders,
	 * and the averageTime field beside it is that total divided by mResponseSum.
	 */
	long MODULE_SERVICE_MANAGE_totalTime = 0; //接口转换总时间 
	float MODULE_SERVICE_MANAGE_averageTime = 0;  //接口转换平均时间
	long MODULE_SOAP_PASER_totalTime = 0; //Soap解析总时间 
	float MODULE_SOAP_PASER_averageTime = 0;  //Soap解析平均时间
	long MODULE_SERVICE_TRANSFER_totalTime = 0; //接口映射总时间 
	float MODULE_SERVICE_TRANSFER_averageTime = 0;  //接口映射平均时间
	long MODULE_SERVICE_TRANSFER_PREPARE_totalTime = 0; //接口准备总时间 
	float MODULE_SERVICE_TRANSFER_PREPARE_averageTime = 0;  //接口准备平均时间
	long MODULE_SERVICE_TRANSFER_SERIALIZE_totalTime = 0; //序列化总时间 
	float MODULE_SERVICE_TRANSFER_SERIALIZE_averageTime = 0;  //序列化平均时间
	long MODULE_SERVICE_TRANSFER_DESERIALIZE_totalTime = 0; //反序列化总时间 
	float MODULE_SERVICE_TRANSFER_DESERIALIZE_averageTime = 0;  //反序列化平均时间
	long MODULE_SERVICE_TRANSFER_INVOKE_totalTime = 0; //接口调用总时间 
	float MODULE_SERVICE_TRANSFER_INVOKE_averageTime = 0;  //接口调用平均时间
	long MODULE_SERVICE_TRANSFER_SOAPACTION_totalTime = 0; //接口后处理总时间 
	float MODULE_SERVICE_TRANSFER_SOAPACTION_averageTime = 0;  //接口后处理平均时间
	long MODULE_SOAP_SERIALIZE_totalTime = 0; //Soap拼装总时间 
	float MODULE_SOAP_SERIALIZE_averageTime = 0;  //Soap拼装平均时间
	
	long mRequestSum = 0; //请求总数
	/**
	 * Set by getPerformanceData to the number of recorders with positive start and stop times, and
	 * used as the divisor for every average.
	 */
	long mResponseSum = 0; //返回总数

	/**
	 * Holds every non-null recorder added since the last clear; its size is reported as the
	 * request count.
	 */
	private Vector mPerformanceVector = new Vector();
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	static PerformanceManager mPerformanceManager = null;
	
	/**
	 * Instances built here have their own state, but getPerformancePageString reads all its
	 * figures through getInstance.
	 */
	public PerformanceManager(){
		
	}
	
	/**
	 * Null recorders are skipped, so they add nothing to the request count.
	 */
	public void addPerformanceRecorder(PerformanceRecorder pr){
		if(pr != null) 
			mPerformanceVector.add(pr);
	}
	
	/**
	 * Empties the recorder list and zeroes the name, every module total and average, the service
	 * time and the response count, so the next getPerformanceData starts from zero.
	 */
	public void clearPerformanceData(){
		mPerformanceTestName = null;
		mPerformanceVector.clear();
		
		MODULE_SERVICE_MANAGE_totalTime = 0; //接口转换总时间 
		MODULE_SERVICE_MANAGE_averageTime = 0;  //接口转换平均时间
		MODULE_SERVICE_TRANSFER_totalTime = 0; //接口映射总时间 
		MODULE_SERVICE_TRANSFER_averageTime = 0;  //接口映射平均时间
		MODULE_SERVICE_TRANSFER_PREPARE_totalTime = 0; //接口准备总时间 
		MODULE_SERVICE_TRANSFER_DESERIALIZE_totalTime = 0; //反序列化总时间 
		MODULE_SERVICE_TRANSFER_INVOKE_totalTime = 0; //接口调用总时间 
		MODULE_SERVICE_TRANSFER_SERIALIZE_totalTime = 0; //序列化总时间 
		MODULE_SERVICE_TRANSFER_SOAPACTION_totalTime = 0; //接口后处理总时间
		
		MODULE_SERVICE_TRANSFER_PREPARE_averageTime = 0;  //接口准备平均时间
		MODULE_SERVICE_TRANSFER_DESERIALIZE_averageTime = 0;  //反序列化平均时间
		MODULE_SERVICE_TRANSFER_INVOKE_averageTime = 0;  //接口调用平均时间
		MODULE_SERVICE_TRANSFER_SERIALIZE_averageTime = 0;  //序列化平均时间
		MODULE_SERVICE_TRANSFER_SOAPACTION_averageTime = 0;  //接口后处理平均时间
		
		MODULE_SOAP_PASER_totalTime = 0; //Soap解析总时间 
		MODULE_SOAP_PASER_averageTime = 0;  //Soap解析平均时间
		MODULE_SOAP_SERIALIZE_totalTime = 0; //Soap拼装总时间 
		MODULE_SOAP_SERIALIZE_averageTime = 0;  //Soap拼装平均时间
		
		mPerformanceTestServiceTime = 0;
		mPerformanceTestServiceAverageTime = 0;  //请求平均耗时
		
		mResponseSum = 0;

		return;
	}
	
	/**
	 * Builds the instance lazily and hands back that same object on every later call.
	 */
	public static PerformanceManager getInstance(){
		if(mPerformanceManager == null)
			mPerformanceManager = new PerformanceManager();
		return mPerformanceManager;
	}
	
	/**
	 * 获取相关性能信息
	 *
	 */
	public void getPerformanceData(){
		// Every recorder is first counted as a response, and one is subtracted for each incomplete
		// recorder; for example 3 recorders with one whose stop time is 0 gives mResponseSum = 2.
		mResponseSum = mPerformanceVector.size();

		Long startTime = null;
		Long endTime = null;
		for(int i=0;i<mPerformanceVector.size();i++ ){
			PerformanceRecorder pr = (PerformanceRecorder)mPerformanceVector.get(i);
			HashMap startMap = pr.getStartMap();
			HashMap endMap = pr.getStopMap();
			// A recorder counts only when both its service start and stop times are above zero;
			// otherwise its module timings are left out entirely.
			if(pr.getServiceStopTime()<=0 ||( pr.getServiceStartTime() <= 0 ) ){
				mResponseSum = mResponseSum - 1;
			}else{
				// For a qualifying recorder, all nine module keys must be present in both maps,
				// because unboxing a missing key's null Long throws NullPointerException.
				startTime = (Long)startMap.get("ServiceManage");
				endTime = (Long)endMap.get("ServiceManage");
				// The totals add onto whatever the fields already hold, so calling
				// getPerformanceData twice without clearPerformanceData counts every recorder
				// twice.
				MODULE_SERVICE_MANAGE_totalTime += endTime - startTime;
				startTime = (Long)startMap.get("SOAPPaser");
				endTime = (Long)endMap.get("SOAPPaser");
				MODULE_SOAP_PASER_totalTime += endTime - startTime;
				// JavaTransfer is timed under its own key, and the five JavaTransfer.* keys that
				// follow are totalled separately; the report shows them as parts of JavaTransfer.
				startTime = (Long)startMap.get("JavaTransfer");
				endTime = (Long)endMap.get("JavaTransfer");
				MODULE_SERVICE_TRANSFER_totalTime += endTime - startTime;
				startTime = (Long)startMap.get("JavaTransfer.Prepare");
				endTime = (Long)endMap.get("JavaTransfer.Prepare");
				MODULE_SERVICE_TRANSFER_PREPARE_totalTime += endTime - startTime;
				startTime = (Long)startMap.get("JavaTransfer.Deserialize");
				endTime = (Long)endMap.get("JavaTransfer.Deserialize");
				MODULE_SERVICE_TRANSFER_DESERIALIZE_totalTime += endTime - startTime;
				startTime = (Long)startMap.get("JavaTransfer.Serialize");
				endTime = (Long)endMap.get("JavaTransfer.Serialize");
				MODULE_SERVICE_TRANSFER_SERIALIZE_totalTime += endTime - startTime;
				startTime = (Long)startMap.get("JavaTransfer.Invoke");
				endTime = (Long)endMap.get("JavaTransfer.Invoke");
				MODULE_SERVICE_TRANSFER_INVOKE_totalTime += endTime - startTime;
				startTime = (Long)startMap.get("JavaTransfer.SOAPAction");
				endTime = (Long)endMap.get("JavaTransfer.SOAPAction");
				MODULE_SERVICE_TRANSFER_SOAPACTION_totalTime += endTime - startTime;
				
				startTime = (Long)startMap.get("SOAPSerialize");
				endTime = (Long)endMap.get("SOAPSerialize");
				MODULE_SOAP_SERIALIZE_totalTime += endTime - startTime;
				
				// The overall service time comes from the recorder's own total rather than from
				// either map.
				mPerformanceTestServiceTime += pr.getServiceTotalTime();
			}
		}
		// Example: service totals of 40 and 60 from two qualifying recorders give 100 / 2 = 50.0.
		// With no qualifying recorders and zero totals, float 0/0 gives NaN.
		mPerformanceTestServiceAverageTime = ((float)mPerformanceTestServiceTime/(float)mResponseSum);
		
		// Each module average is computed the same way, as its total divided by the count of
		// qualifying responses.
		MODULE_SERVICE_MANAGE_averageTime = (float)MODULE_SERVICE_MANAGE_totalTime/(float)mResponseSum;
		MODULE_SERVICE_TRANSFER_averageTime = (float)MODULE_SERVICE_TRANSFER_totalTime/(float)mResponseSum;
		MODULE_SERVICE_TRANSFER_DESERIALIZE_averageTime = (float)MODULE_SERVICE_TRANSFER_DESERIALIZE_totalTime/(float)mResponseSum;
		MODULE_SERVICE_TRANSFER_INVOKE_averageTime = (float)MODULE_SERVICE_TRANSFER_INVOKE_totalTime/(float)mResponseSum;
		MODULE_SERVICE_TRANSFER_SERIALIZE_averageTime = (float)MODULE_SERVICE_TRANSFER_SERIALIZE_totalTime/(float)mResponseSum;
		MODULE_SERVICE_TRANSFER_SOAPACTION_averageTime = (float)MODULE_SERVICE_TRANSFER_SOAPACTION_totalTime/(float)mResponseSum;
		MODULE_SERVICE_TRANSFER_PREPARE_averageTime = (float)MODULE_SERVICE_TRANSFER_PREPARE_totalTime/(float)mResponseSum;
		MODULE_SOAP_PASER_averageTime = (float)MODULE_SOAP_PASER_totalTime/(float)mResponseSum;
		MODULE_SOAP_SERIALIZE_averageTime = (float)MODULE_SOAP_SERIALIZE_totalTime/(float)mResponseSum;
	}
	
	/**
	 * 获取相关性能信息
	 *
	 */
	public String getPerformancePageString(){
		// Refreshes the singleton's totals and averages before any value is read; the getters
		// below only return stored fields and compute nothing.
		PerformanceManager.getInstance().getPerformanceData();
		// The average service time is the denominator for the top-level module percentage columns.
		float fServiceTime = PerformanceManager.getInstance().getServiceTime();
		String sHtml = "";
		sHtml += "<html>\n";
		sHtml += "   <body>\n";
		sHtml += "        <table width='80%' border='1' cellspacing='0' cellpadding='0' align='middle'>\n";
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='4' align='middle'>\n";
		sHtml += "                 单元模块性能测试数据\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";
		
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 服务名称\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 "+PerformanceManager.getInstance().getPerformanceTestName()+"\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";
		
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 请求总数\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		// The request count is the recorder list size and includes incomplete recorders, while the
		// response count on the next row leaves them out.
		sHtml += "                 "+PerformanceManager.getInstance().getRequestSum()+"\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";
		
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 响应总数\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 "+PerformanceManager.getInstance().getResponseSum()+"\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";
		
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 服务总时间(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 "+fServiceTime+"\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";	
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 &nbsp;&nbsp;&nbsp;&nbsp;服务管理模块(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		// The non-breaking spaces indent the value; sub-module rows below use twice as many.
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+PerformanceManager.getInstance().getServiceManageTime()+"\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		// Share of the average service time: a module average of 5 against a service average of 50
		// gives 100*5/50 = 10.0%.
		sHtml += "                 "+100*PerformanceManager.getInstance().getServiceManageTime()/fServiceTime+"%\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";

		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 &nbsp;&nbsp;&nbsp;&nbsp;SOAP报文解析模块(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+PerformanceManager.getInstance().getSOAPPaserTime()+"\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "                 "+100*PerformanceManager.getInstance().getSOAPPaserTime()/fServiceTime+"%\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";		
		
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 &nbsp;&nbsp;&nbsp;&nbsp;Java调用模块(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+PerformanceManager.getInstance().getServiceTransferTime()+"\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "                 "+100*PerformanceManager.getInstance().getServiceTransferTime()/fServiceTime+"%\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";
		
		// The empty first cell and the single-column label make this row and the four after it
		// look like children of the Java call row.
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;</td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "                 服务调用准备子模块(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+PerformanceManager.getInstance().getServiceTransferPrepareTime()+"\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		// Sub-module shares are relative to the JavaTransfer average, not the service time: a
		// prepare average of 2 against a transfer average of 20 gives 10.0%.
		sHtml += "                 "+100*PerformanceManager.getInstance().getServiceTransferPrepareTime()/PerformanceManager.getInstance().getServiceTransferTime()+"%\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";	
		
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;</td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "                 反序列化子模块(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "               "+PerformanceManager.getInstance().getServiceTransferDeserializeTime()+"\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+100*PerformanceManager.getInstance().getServiceTransferDeserializeTime()/PerformanceManager.getInstance().getServiceTransferTime()+"%\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";	
		
		sHtml += "            <tr>\n";
		// Only this sub-module row sets cell widths, 20% on three of its four cells, and in a
		// table those widths also size the matching columns of the other rows.
		sHtml += "              <td  colspan='1' align='left' width='20%'>\n";
		sHtml += "              &nbsp;</td>\n";
		sHtml += "              <td  colspan='1' align='left' width='20%'>\n";
		sHtml += "                 服务调用子模块(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left' >\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+PerformanceManager.getInstance().getServiceTransferInvokeTime()+"\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left' width='20%'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+100*PerformanceManager.getInstance().getServiceTransferInvokeTime()/PerformanceManager.getInstance().getServiceTransferTime()+"%\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";	

		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;</td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "                 序列化子模块(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+PerformanceManager.getInstance().getServiceTransferSerializeTime()+"\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+100*PerformanceManager.getInstance().getServiceTransferSerializeTime()/PerformanceManager.getInstance().getServiceTransferTime()+"%\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";	
		
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;</td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "                 服务调用后续处理子模块(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		// The post-processing row shows the average timed under the JavaTransfer.SOAPAction key.
		sHtml += "              "+PerformanceManager.getInstance().getServiceTransferPostProcessTime()+"\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+100*PerformanceManager.getInstance().getServiceTransferPostProcessTime()/PerformanceManager.getInstance().getServiceTransferTime()+"%\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";	
		
		sHtml += "            <tr>\n";
		sHtml += "              <td  colspan='2' align='left'>\n";
		sHtml += "                 &nbsp;&nbsp;&nbsp;&nbsp;SOAP消息序列化模块(单位:Milliseconds)\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		sHtml += "              &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		sHtml += "                 "+PerformanceManager.getInstance().getSOAPSerializeTime()+"\n";
		sHtml += "              </td>\n";
		sHtml += "              <td  colspan='1' align='left'>\n";
		// The SOAP serialization share is measured against the overall service average, like the
		// other top-level module rows.
		sHtml += "                 "+100*PerformanceManager.getInstance().getSOAPSerializeTime()/fServiceTime+"%\n";
		sHtml += "              </td>\n";
		sHtml += "            </tr>\n";					
		sHtml += "          </table>\n";
		sHtml += "   </body>\n";
		sHtml += "</html>\n" ;
		
		//清除缓存的性能数据
		clearPerformanceData();
		
		// The data has already been cleared when this returns, so calling again before adding
		// recorders shows zero requests and responses and NaN averages.
		return sHtml;
	}

	public String getPerformanceTestName() {
		return mPerformanceTestName;
	}

	/**
	 * Counts every recorder added since the last clear, whether or not it had valid start and stop
	 * times.
	 */
	public int getRequestSum() {
		return mPerformanceVector.size();
	}

	/**
	 * Only meaningful after getPerformanceData, which is where this count is set.
	 */
	public long getResponseSum() {
		return mResponseSum;
	}

	public float getSOAPPaserTime() {
		return MODULE_SOAP_PASER_averageTime;
	}
	
	public float getSOAPSerializeTime() {
		return MODULE_SOAP_SERIALIZE_averageTime;
	}

	public float getServiceManageTime() {
		return MODULE_SERVICE_MANAGE_averageTime;
	}

	/**
	 * Returns the average time per qualifying response, not the summed total.
	 */
	public float getServiceTime() {
		return mPerformanceTestServiceAverageTime;
	}

	public float getServiceTransferDeserializeTime() {
		return MODULE_SERVICE_TRANSFER_DESERIALIZE_averageTime;
	}

	public float getServiceTransferInvokeTime() {
		return MODULE_SERVICE_TRANSFER_INVOKE_averageTime;
	}

	/**
	 * Reads the average of the JavaTransfer.SOAPAction key, which the report labels as
	 * post-processing.
	 */
	public float getServiceTransferPostProcessTime() {
		return MODULE_SERVICE_TRANSFER_SOAPACTION_averageTime;
	}

	public float getServiceTransferPrepareTime() {
		return MODULE_SERVICE_TRANSFER_PREPARE_averageTime;
	}

	public float getServiceTransferSerializeTime() {
		return MODULE_SERVICE_TRANSFER_SERIALIZE_averageTime;
	}

	/**
	 * Also used by the page as the denominator for the five JavaTransfer sub-module percentages.
	 */
	public float getServiceTransferTime() {
		return MODULE_SERVICE_TRANSFER_averageTime;
	}
}
