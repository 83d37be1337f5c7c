package com.bridevan.sp;

/**
 * 本地保存的手机号账号：the phone-number store keeps only its username and password.
 */
public class FireNumberUser extends FireUser {
}
