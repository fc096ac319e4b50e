package com.bz.zh.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Describe:评论数据
 */
data class AppraiseVO(
    //id:{type:String},评论id/
    //puserid:{type:String},被@的用户id/
    //did:{type:String},点评被评论的id/
    //game_id:{type:string}  游戏id/
    //userid:{type:String},
    //t:{type:String},评论文字/
    //f:{type:Number},被顶的数量/
    //n:{type:String},用户名称/
    //head_img:{type:String},用户头像/
    //pn:{type:String}英雄名称，名称[]/
    //is_critic:{type:Number}是否点评/
    //is_anonymous:{type:Number}是否匿名/
    //image:[{type:String}] //图片 无压缩图/

    @SerializedName("id")
    var id: String?=null,
    @SerializedName("did")
    var did: String?=null,
    @SerializedName("t")
    var t: String?=null,//评论内容
    @SerializedName("n")
    var n: String?=null,//对应用户简称
    @SerializedName("f")
    var f: Int=0, // 点赞数量
    @SerializedName("userid")
    var userid: String?=null,
    @SerializedName("game_id")
    var gameId: String?=null,
    @SerializedName("pn")
    var pn: String?=null,//评论的角色
    @SerializedName("head_img")
    var headImg: String?=null,
    @SerializedName("image")
    val pics: List<String>?=null,
    val is_anonymous: Int=0,
    val is_critic: Int=0,
    val puserid: String?=null
): Serializable
