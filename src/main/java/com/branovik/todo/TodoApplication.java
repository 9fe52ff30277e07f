package com.branovik.todo;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 待办中心启动类
 */
@SpringBootApplication(scanBasePackages = "com.branovik")
@MapperScan({"com.branovik.todo.persistence.dao", "com.branovik.todo.msg.persistence.dao", "com.branovik.base.dao"})
public class TodoApplication {

    public static void main(String[] args) {
        SpringApplication.run(TodoApplication.class, args);
    }
}
