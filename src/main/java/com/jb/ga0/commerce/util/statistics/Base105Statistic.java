/*
 * Builds a "||"-separated statistics record for log ID 105 and uploads it with the
 * immediately_always policy through BaseStatistic.uploadStatisticData. Callers chain setters on a
 * Statistic105Params and pass it to upload. upload reads the params' fields directly and writes
 * ten columns, or eleven with the leading timestamp. The first column is set through productId,
 * which fills the same mFunId field that is also sent as the funId argument.
 */
package com.jb.ga0.commerce.util.statistics;

import android.content.Context;

import com.jb.ga0.commerce.util.LogUtils;

public class Base105Statistic extends BaseStatistic {
	private static final int LOG_ID = 105;

	/**
	 * A null params fails at the first field read. Columns are positional, so the order of these
	 * appends must stay as it is.
	 */
	public static void upload(Context context, boolean isGoKeyboard, Statistic105Params params) {
        StringBuffer buffer = new StringBuffer();		
		// The timestamp column is added only when isGoKeyboard is true.
		if(isGoKeyboard) {
			buffer.append(System.currentTimeMillis());
			buffer.append(SEPARATOR);
		}
		// mFunId is the value given to productId, or 0 if it was never called.
		buffer.append(params.mFunId);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mSender);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mOperationCode);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mOperationResult);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mEntrance);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mTabCategory);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mPosition);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mAssociatedObj);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mAdvertId);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mRemark);
		// immediately_always makes uploadStatisticData call uploadStaticDataForOptions with an
		// OptionBean of 3 and true.
		uploadStatisticData(context, LOG_ID, params.mFunId, buffer, SatisticsUploadPolicy.immediately_always);
		
		// Unset fields show here as "null" but go into the record as empty strings.
		if (LogUtils.isShowLog()) {
			LogUtils.v(LOG_TAG, "/产品ID : " + params.mFunId
					+ "   /统计对象 : " + params.mSender
					+ "   /操作代码 : " + params.mOperationCode
					+ "   /操作结果 : " + params.mOperationResult
					+ "   /入口 : " + params.mEntrance
					+ "   /Tab分类 : " + params.mTabCategory
					+ "   /位置 : " + params.mPosition
					+ "   /关联对象 : " + params.mAssociatedObj
					+ "   /广告ID : " + params.mAdvertId
					+ "   /备注 : " + params.mRemark);
		}
	}
	
	public static class Statistic105Params {
		protected int mFunId;
	    protected String mSender;
	    protected String mOperationCode;
	    protected String mOperationResult;
		protected String mEntrance;
	    protected String mTabCategory;
	    protected String mPosition;
	    protected String mAssociatedObj;
	    protected String mAdvertId;
	    protected String mRemark;

	    /**
	     * Stores into mFunId, so the product ID is both the record's first column and the funId
	     * passed to the upload.
	     */
	    public Statistic105Params productId(int paramFunId){
	    	this.mFunId = paramFunId;
	        return this;
	      }

	    public Statistic105Params sender(String paramSender){
		    this.mSender = paramSender;
		    return this;
		}

	    public Statistic105Params operationCode(String paramOperationCode){
	      this.mOperationCode = paramOperationCode;
	      return this;
	    }
	    
	    public Statistic105Params operationResult(String paramOperationResult){
		      this.mOperationResult = paramOperationResult;
		      return this;
		}
	    
	    public Statistic105Params entrance(String paramEntrance){
		    this.mEntrance = paramEntrance;
		    return this;
		}
	    
	    public Statistic105Params tabCategory(String paramTabCategory){
		    this.mTabCategory = paramTabCategory;
		    return this;
		}
	    
	    public Statistic105Params position(String paramPosition){
	      this.mPosition = paramPosition;
	      return this;
	    }
	    
	    public Statistic105Params associatedObj(String paramAssociatedObj){
		      this.mAssociatedObj = paramAssociatedObj;
		      return this;
		}
	    
	    public Statistic105Params advertId(String paramAdvertId){
		      this.mAdvertId = paramAdvertId;
		      return this;
		}
	    
	    public Statistic105Params remark(String paramRemark){
		      this.mRemark = paramRemark;
		      return this;
		}
	}

}
