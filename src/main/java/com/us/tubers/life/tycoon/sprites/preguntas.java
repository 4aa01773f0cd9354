/*
 * Holds one two-option question with its vote counts and recomputes each option's share in percent
 * after each vote. The percentages stay 0 until an increment runs, because the constructor does
 * not compute them.
 */
package com.us.tubers.life.tycoon.sprites;

public class preguntas {
	String id;
	private int idQ;
	private String op1;
	private String op2;
	private Number op1_votes;
	private Number op2_votes;
	private float percentage1;
	private float percentage2;
	private boolean isDone;
	public preguntas (String id, String op1, String op2, Number op1_votes, Number op2_votes, int idQ){
		this.id = id;
		this.op1 = op1;
		this.op2 = op2;
		this.op1_votes = op1_votes;
		this.op2_votes = op2_votes;
		this.idQ = idQ;
	}
	private void calcPercentage(){
		// Each share is its count over the total times 100; for example, 3 and 1 votes give 75 and
		// 25.
		percentage1 = (op1_votes.floatValue() / (op1_votes.floatValue() + op2_votes.floatValue())) * 100.0f;
		percentage2 = (op2_votes.floatValue() / (op1_votes.floatValue() + op2_votes.floatValue())) * 100.0f;
	}
	public String getOp1(){
		return op1;
	}
	public String getOp2(){
		return op2;
	}
	public String getKey(){
		return id;
	}
	public Number getOp1_votes(){
		return op1_votes;
	}
	public Number getOp2_votes(){
		return op2_votes;
	}
	public int getIdQ(){
		return idQ;
	}
	public void incrementOp1_votes(){
		try{
			// The Number is replaced by a boxed Integer, so any fractional count is truncated
			// here.
			op1_votes = op1_votes.intValue()+1;
			calcPercentage();
		}catch (Exception e){
			op1_votes = 1;
			op2_votes = 0;
			calcPercentage();
		}
	}
	public void incrementOp2_votes(){
		try{
			op2_votes = op2_votes.intValue()+1;
			calcPercentage();
		}catch (Exception e){
			op2_votes = 1;
			op1_votes = 0;
			calcPercentage();
		}
	}
	public float getPercentage1(){
		return percentage1;
	}
	public float getPercentage2(){
		return percentage2;
	}
}
