/*
 * Builds a "||"-separated statistics record for log ID 104 and uploads it through
 * BaseStatistic.uploadStatisticData with the immediately_always policy. Callers chain setters on a
 * Statistic104Params and pass it to upload. upload reads the params' fields directly and writes
 * them in fixed order, optionally preceded by a timestamp. The columns are the same as log 103;
 * only the log ID and the upload policy differ.
 */
package com.jb.ga0.commerce.util.statistics;

import android.content.Context;

import com.jb.ga0.commerce.util.LogUtils;

public class Base104Statistic extends BaseStatistic {
	private static final int LOG_ID = 104;

	/**
	 * params must be non-null because every field is read straight from it. The sequence of
	 * appends defines the column layout, so moving one call moves all columns after it.
	 */
	public static void upload(Context context, boolean isGoKeyboard, Statistic104Params params) {
        StringBuffer buffer = new StringBuffer();		
		// The leading timestamp column appears only for isGoKeyboard true, giving 11 columns
		// rather than 10.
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
		// The advert ID comes before the remark. Null values append as empty, so an unset advert
		// ID yields two adjacent separators.
		appendStatisticField(buffer, params.mAdvertId);
		buffer.append(SEPARATOR);
		appendStatisticField(buffer, params.mRemark);
		// immediately_always routes the upload to uploadStaticDataForOptions with an OptionBean
		// built from 3 and true, instead of the plain call.
		uploadStatisticData(context, LOG_ID, params.mFunId, buffer, SatisticsUploadPolicy.immediately_always);
		
		// This log text prints unset fields as "null", though the record holds them as empty
		// columns.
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
	 * Builder-style holder; setters return the same instance for chaining, repeated calls
	 * overwrite, and funId defaults to 0.
	 */
	public static class Statistic104Params {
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

	    public Statistic104Params funId(int paramFunId){
	    	this.mFunId = paramFunId;
	        return this;
	      }

	    public Statistic104Params sender(String paramSender){
		    this.mSender = paramSender;
		    return this;
		}

	    public Statistic104Params operationCode(String paramOperationCode){
	      this.mOperationCode = paramOperationCode;
	      return this;
	    }
	    
	    public Statistic104Params operationResult(String paramOperationResult){
		      this.mOperationResult = paramOperationResult;
		      return this;
		}
	    
	    public Statistic104Params entrance(String paramEntrance){
		    this.mEntrance = paramEntrance;
		    return this;
		}
	    
	    public Statistic104Params tabCategory(String paramTabCategory){
		    this.mTabCategory = paramTabCategory;
		    return this;
		}
	    
	    public Statistic104Params position(String paramPosition){
	      this.mPosition = paramPosition;
	      return this;
	    }
	    
	    public Statistic104Params associatedObj(String paramAssociatedObj){
		      this.mAssociatedObj = paramAssociatedObj;
		      return this;
		}
	    
	    public Statistic104Params advertId(String paramAdvertId){
		      this.mAdvertId = paramAdvertId;
		      return this;
		}
	    
	    public Statistic104Params remark(String paramRemark){
		      this.mRemark = paramRemark;
		      return this;
		}
	}

}
