package com.lorlenia.mile.entity;

//爪汁变动明细
public class GoldChangeDetails {

}
