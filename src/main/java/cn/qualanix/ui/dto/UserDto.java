/*
 * Holds the user account fields as public strings; the fragments read user_money from the userInfo
 * response to show the balance.
 */
package cn.qualanix.ui.dto;

public class UserDto {

        public String user_id;
        public String token;
        public String user_money;
        public String frozen_money;
        public String vip_date;
        public String is_certification;
        public String head_pic;
        public String device_id;
        public String device_info;
    }
