package cn.qualanix.models;

/** Parameter type of HttpThirdApiResponseCallback's structured overload; CallApiService answers with text only. */
public class ReturnData {
}
