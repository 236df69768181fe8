/*
 * Builds a "||"-separated statistics record for log ID 103 and hands it to
 * BaseStatistic.uploadStatisticData with no policy, so it goes through the default upload call.
 * Callers fill a Statistic103Params through chained setters and pass it to upload. upload reads
 * the params' fields directly and writes them in a fixed order, with an optional leading
 * timestamp. The layout matches log 101 with one extra advert-ID column before the remark.
 */
package com.jb.ga0.commerce.util.statistics;

import android.content.Context;

import com.jb.ga0.commerce.util.LogUtils;

public class Base103Statistic extends BaseStatistic {
	private static final int LOG_ID = 103;

	/**
	 * params must not be null, since its fields are dereferenced directly. Column positions come
	 * only from the order of the appends, so any change here moves later columns.
	 */
	public static void upload(Context context, boolean isGoKeyboard, Statistic103Params params) {
        StringBuffer buffer = new StringBuffer();		
		// When isGoKeyboard is true the current time in milliseconds is column one, giving 11
		// columns instead of 10.
		if(isGoKeyboard) {
			buffer.append(System.currentTimeMillis());
			buffer.append(SEPARATOR);
		}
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
		// The advert ID sits between the associated object and the remark. With only funId 7 set,
		// the record is "7" followed by nine "||" separators.
		appendStatisticField(buffer, params.mAdvertId);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mRemark);
		// No policy argument is given, which selects the plain uploadStaticData path.
		uploadStatisticData(context, LOG_ID, params.mFunId, buffer);
		
		// The debug line shows unset fields as "null", while the uploaded record has them empty.
		if (LogUtils.isShowLog()) {
			LogUtils.v(LOG_TAG, "/功能点ID : " + params.mFunId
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
	
	/**
	 * Chainable field holder; each setter returns this, a later call replaces an earlier value,
	 * and an unset funId stays 0.
	 */
	public static class Statistic103Params {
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

	    public Statistic103Params funId(int paramFunId){
	    	this.mFunId = paramFunId;
	        return this;
	      }

	    public Statistic103Params sender(String paramSender){
		    this.mSender = paramSender;
		    return this;
		}

	    public Statistic103Params operationCode(String paramOperationCode){
	      this.mOperationCode = paramOperationCode;
	      return this;
	    }
	    
	    public Statistic103Params operationResult(String paramOperationResult){
		      this.mOperationResult = paramOperationResult;
		      return this;
		}
	    
	    public Statistic103Params entrance(String paramEntrance){
		    this.mEntrance = paramEntrance;
		    return this;
		}
	    
	    public Statistic103Params tabCategory(String paramTabCategory){
		    this.mTabCategory = paramTabCategory;
		    return this;
		}
	    
	    public Statistic103Params position(String paramPosition){
	      this.mPosition = paramPosition;
	      return this;
	    }
	    
	    public Statistic103Params associatedObj(String paramAssociatedObj){
		      this.mAssociatedObj = paramAssociatedObj;
		      return this;
		}
	    
	    public Statistic103Params advertId(String paramAdvertId){
		      this.mAdvertId = paramAdvertId;
		      return this;
		}
	    
	    public Statistic103Params remark(String paramRemark){
		      this.mRemark = paramRemark;
		      return this;
		}
	}

}
