/*
 * Builds one "||"-separated statistics record for log ID 101 from a Statistic101Params builder and
 * passes it to BaseStatistic.uploadStatisticData without an upload policy. Callers fill the params
 * with chained setters and then call upload. upload reads the params' fields directly and writes
 * them in a fixed column order, optionally after a leading timestamp.
 */
package com.jb.ga0.commerce.util.statistics;

import android.content.Context;

import com.jb.ga0.commerce.util.LogUtils;

public class Base101Statistic extends BaseStatistic {
	private static final int LOG_ID = 101;

	/**
	 * params must not be null, because its fields are read without a check. The append order below
	 * is the record layout, so reordering or inserting a field shifts every later column.
	 */
	public static void upload(Context context, boolean isGoKeyboard, Statistic101Params params) {
        StringBuffer buffer = new StringBuffer();		
		// The timestamp column is present only when isGoKeyboard is true, so the record has either
		// 9 or 10 columns.
		if(isGoKeyboard) {
			buffer.append(System.currentTimeMillis());
			buffer.append(SEPARATOR);
		}
		buffer.append(params.mFunId);
		buffer.append(SEPARATOR);
		// Null strings are written as empty columns, so funId 5 with sender "a" and nothing else
		// set gives "5||a||||||||||||||".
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
		appendStatisticField(buffer, params.mRemark);
		// No policy is passed, so uploadStatisticData takes its plain uploadStaticData branch.
		uploadStatisticData(context, LOG_ID, params.mFunId, buffer);
		
		// Unlike the record, this concatenation prints unset fields as "null".
		if (LogUtils.isShowLog()) {
			LogUtils.v(LOG_TAG, "/功能点ID : " + params.mFunId
					+ "   /统计对象 : " + params.mSender
					+ "   /操作代码 : " + params.mOperationCode
					+ "   /操作结果 : " + params.mOperationResult
					+ "   /入口 : " + params.mEntrance
					+ "   /Tab分类 : " + params.mTabCategory
					+ "   /位置 : " + params.mPosition
					+ "   /关联对象 : " + params.mAssociatedObj
					+ "   /备注 : " + params.mRemark);
		}
	}
	
	/**
	 * Fluent holder whose setters store their argument and return the same object. A repeated call
	 * overwrites the earlier value, and an unset funId stays 0.
	 */
	public static class Statistic101Params {
		protected int mFunId;
	    protected String mSender;
	    protected String mOperationCode;
	    protected String mOperationResult;
		protected String mEntrance;
	    protected String mTabCategory;
	    protected String mPosition;
	    protected String mAssociatedObj;
	    protected String mRemark;

	    public Statistic101Params funId(int paramFunId){
	    	this.mFunId = paramFunId;
	        return this;
	      }

	    public Statistic101Params sender(String paramSender){
		    this.mSender = paramSender;
		    return this;
		}

	    public Statistic101Params operationCode(String paramOperationCode){
	      this.mOperationCode = paramOperationCode;
	      return this;
	    }
	    
	    public Statistic101Params operationResult(String paramOperationResult){
		      this.mOperationResult = paramOperationResult;
		      return this;
		}
	    
	    public Statistic101Params entrance(String paramEntrance){
		    this.mEntrance = paramEntrance;
		    return this;
		}
	    
	    public Statistic101Params tabCategory(String paramTabCategory){
		    this.mTabCategory = paramTabCategory;
		    return this;
		}
	    
	    public Statistic101Params position(String paramPosition){
	      this.mPosition = paramPosition;
	      return this;
	    }
	    
	    public Statistic101Params associatedObj(String paramAssociatedObj){
		      this.mAssociatedObj = paramAssociatedObj;
		      return this;
		}
	    
	    public Statistic101Params remark(String paramRemark){
		      this.mRemark = paramRemark;
		      return this;
		}
	}

}
