/*
 * Holds the player character's state for the game: subscribers, money, four skill levels, overall
 * level, points to spend, five per-genre levels and the count of videos left. It also holds tuning
 * factors that the video tiles and the scene read through getters. updateParameters loads saved
 * progress, and updateParametersGame loads the factors and adds the publisher bonus to the video
 * allowance. Several mutators call back into gameScene to refresh its display.
 */
package com.us.tubers.life.tycoon.sprites;

import com.us.tubers.life.tycoon.scenes.gameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class youtuber extends Sprite{

	//Caracteristicas
	private int subscriptors = 0;
	/**
	 * The defaults here are replaced by the constructor arguments; videosToWork keeps 5 until
	 * updateParameters or a reset.
	 */
	private int money = 100;
	private int sViral, sMarketing,sSales, sPublisher;
	private double level;
	private double currentPointsToDistribute;
	private double nextSubsGoal = 15.0;
	private int pvideos;
	private double pmoney,psubs,pviral1,pviral2,pviral3,pviral4,pviews;
	private double revShare = 0.15;
	private double pMarketing,pSViral,pSales,pPublisher,newLevelPercentage, pointsToDistribute;
	private String name,parseId;
	private gameScene gameSce;
	private int levelVlog = 0, levelGameplay = 0, levelPrank = 0, levelMakeup = 0, levelMusic = 0;
	private int timenextvideos,pviralValue,videosToWork = 5;
	private int countSetSubs;

  
    //Constructor
	public youtuber(float pX, float pY,ITextureRegion ttr, VertexBufferObjectManager pVertexBufferObjectManager, String name, int subscriptors, int money, final gameScene gameSce, int sViral,int sMarketing,int sSales,int sPublisher,int level, int currentPointsToDistribute,int nextSubsGoal) {
		// Genre levels, parseId and the tuning factors are left unset here and are filled in by
		// the update methods.
		super(pX, pY, ttr,pVertexBufferObjectManager);
		this.money = money;
		this.subscriptors = subscriptors;
		this.name = name;
		this.gameSce = gameSce;
		
		this.sViral = sViral;
		this.sMarketing = sMarketing;
		this.sSales = sSales;
		this.sPublisher = sPublisher;
		this.level = level;
		this.currentPointsToDistribute =currentPointsToDistribute;
		this.level = level;
		this.nextSubsGoal = nextSubsGoal;
	}

	public void updateParameters(String name, int subscriptors, int money,int levelVlog, int levelGameplay, int levelPrank, int levelMakeup, int levelMusic,int videosToWork,String parseId,int sViral,int sMarketing,int sSales,int sPublisher,int level, int nextSubsGoal,int currentPointsToDistribute){
		this.subscriptors = subscriptors;
		this.money = money;
		this.levelVlog = levelVlog;
		this.levelGameplay = levelGameplay;
		this.levelPrank = levelPrank;
		this.levelMakeup = levelMakeup;
		this.levelMusic = levelMusic;
		this.parseId = parseId;
		this.videosToWork = videosToWork;
		
		this.sViral = sViral;
		this.sMarketing = sMarketing;
		this.sSales = sSales;
		this.sPublisher = sPublisher;
		this.level = level;
		this.nextSubsGoal =nextSubsGoal;
		this.currentPointsToDistribute = currentPointsToDistribute;
		// Refreshes the scene's stats once the saved values are in place.
		gameSce.updateStats();
	}

	public void updateParametersGame(double pviews,double psubs,double pmoney,int pvideos,double pviral1,double pviral2,double pviral3,double pviral4,int timenextvideos,int pviralvalue, double pMarketing, double pSViral, double pSales, double pPublisher, double newLevelPercentage, double pointsToDistribute,double revShare){
		this.pviews = pviews;
		this.psubs = psubs;
		this.pmoney = pmoney;
		this.pvideos = pvideos;
		this.pviral1 = pviral1;
		this.pviral2 = pviral2;
		this.pviral3 = pviral3;
		this.pviral4 = pviral4;
		this.timenextvideos = timenextvideos;
		this.pviralValue = pviralvalue;
		
		this.pMarketing = pMarketing;
		this.pSViral = pSViral;
		this.pSales = pSales;
		this.pPublisher = pPublisher;
		this.newLevelPercentage = newLevelPercentage;
		this.pointsToDistribute = pointsToDistribute;
		this.revShare = revShare;
		// (int) truncates the skill-over-factor ratio, so skill 3 with factor 2.0 adds 1. Each
		// call adds the bonus to the current count, so the result depends on whether
		// updateParameters or resetVideosToWork ran before it.
		videosToWork = videosToWork + (int)(sPublisher/pPublisher);
	}
	
	public void setParseId(String id){
		parseId = id;
	}
	
	public String getParseId(){
		return parseId;
	}
	
	/**
	 * Sum of the five genre levels.
	 */
	public int getTotal(){
		int levels = levelVlog +  levelGameplay + levelPrank + levelMakeup + levelMusic;
		return levels;
	}
	
	public double getPRevShare(){
		return this.revShare;
	}
	public double getPMarketing(){
		return this.pMarketing;
	}
	public double getPSViral(){
		return this.pSViral;
	}
	public double getPSales(){
		return this.pSales;
	}
	public double getPPublisher(){
		return this.pPublisher;
	}
	public double getPointsToDistribute(){
		return this.pointsToDistribute;
	}
	
	public double getNewLevelPercentage(){
		return this.newLevelPercentage;
	}
	
	public double getPViews(){
		return pviews;
	}
	
	public double getPsubs(){
		return psubs;
	}
	
	public double getPMoney(){
		return pmoney;
	}
	
	public int getPVideos(){
		return pvideos;
	}
	
	public double getPViral1(){
		return pviral1;
	}
	
	public double getPViral2(){
		return pviral2;
	}
	
	public double getPViral3(){
		return pviral3;
	}
	
	public double getPViral4(){
		return pviral4;
	}
	
	public int getPViralValue(){
		return pviralValue;
	}
 
	public int getTimeNextVideos(){
		return timenextvideos;
	}

	public void setSubs (int n){
		this.subscriptors = n;
		
		//refresh the scene only every few updates
		if(countSetSubs>5){
		countSetSubs = 0;
		this.gameSce.updateCharValues();
		this.gameSce.updateStats();
		}else{
		countSetSubs ++;
		}
	}

	public void setMoney(int n){
		
		this.money = n;
	}

	public void incrementMoney(int v){
		this.money = this.money + v;
	}
  
	/**
	 * Types 1 to 5 select a genre; any other type changes nothing.
	 */
	public void incrementLevel(int type,int n){
	
	switch (type){
	
	case 1: //vlog
		this.levelVlog += n;
	
	break;
	
	case 2: //gameplay
		this.levelGameplay += n;
	
	break;
	
	case 3: //prank
		this.levelPrank += n;
	
	break;
	
	case 4: //makeup
		this.levelMakeup += n;
	
	break;
	
	case 5: //music
		this.levelMusic += n;
	
	break;
	}
	}
	 
	public void incrementeLevelChar(){
		this.level += 1;
		this.currentPointsToDistribute += this.pointsToDistribute;
		// The next goal is current subscribers plus the given percentage. For example, 200
		// subscribers at 50 percent give 300.
		this.nextSubsGoal = this.subscriptors + this.subscriptors*this.newLevelPercentage/100.0;
	}
	 
	public void attendedToSchool(){
		this.currentPointsToDistribute += 1;
	}
	public void resetVideosToWork(){
		// For example, a base of 5 videos, publisher skill 4 and factor 2.0 give 5 + 2 = 7.
		this.videosToWork = (this.pvideos) + (int)(this.sPublisher/this.pPublisher);
	}
	 
	public void setVideosToWork(int n){
		this.videosToWork = n;
	}	
	
	public void decreaseVideoToWork(){
		videosToWork = videosToWork - 1;
		this.gameSce.updateVideosLeft();
		this.gameSce.updateCharValues();
	}
	
	public int getSubs(){
		return subscriptors;
	}
	
	public int getMoney(){
		return money;
	}
	
	public int getSViral(){
		return sViral;
	}
	
	public int getSMarketing(){
		return sMarketing;
	}
	
	public int getSSales(){
		return sSales;
	}
	
	public int getSPublisher(){
		return sPublisher;
	}
	
	public int getLevel(){
		return (int) this.level;
	}
	
	public int getNextSubsGoal(){
		return (int) this.nextSubsGoal;
	}
	
	public int getCurrentPointsToDistribute(){
		return (int) this.currentPointsToDistribute;
	}
	
	public void setSkill(int n){
		// The point is spent before the switch, so an n outside 1 to 4 uses a point without
		// raising any skill.
		this.currentPointsToDistribute -= 1;
		switch(n){
		case 1:
			this.sViral += 1;
			break;
		case 2:
			this.sMarketing += 1;
			break;
		case 3:
			this.sSales += 1;
			break;
		case 4:
			this.sPublisher += 1;
			break;
		}
	}
	
	public int getLevel(int type){
		switch (type){
		
		case 1: //vlog
			return levelVlog;
		case 2: //gameplay
			return levelGameplay;
		case 3: //prank
			return levelPrank;
		case 4: //makeup
			return levelMakeup;
		case 5: //music
			return levelMusic;
		}
		
		// Any type outside 1 to 5 reports level 1.
		return 1;
	}
	
	public void setLevel(int type){}

	public int getVideosToWork(){
		return videosToWork;
	}
	
	public String getName(){
		return this.name;
	}
}
