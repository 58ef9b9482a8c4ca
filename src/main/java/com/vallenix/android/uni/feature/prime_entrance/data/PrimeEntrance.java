package com.vallenix.android.uni.feature.prime_entrance.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The premium-service entrance page: the lecture entrances (tabs), the user's services, those on sale, and the history. */
public class PrimeEntrance extends BaseData {
    private PrimeLectureEntrance primeLectureEntrance;
    private UserProceedPrimeService userProceedPrimeService;
    private PrimeServiceSaleEntrance primeServiceSaleEntrance;
    private List<PrimeHistoryEntrance> primeServiceHistoryEntrance;

    public PrimeLectureEntrance getPrimeLectureEntrance() {
        return primeLectureEntrance;
    }

    public UserProceedPrimeService getUserProceedPrimeService() {
        return userProceedPrimeService;
    }

    public PrimeServiceSaleEntrance getPrimeServiceSaleEntrance() {
        return primeServiceSaleEntrance;
    }

    public List<PrimeHistoryEntrance> getPrimeServiceHistoryEntrance() {
        return primeServiceHistoryEntrance;
    }

    /** The premium services the user is taking. */
    public static class UserProceedPrimeService extends BaseData {
        private List<Service> services;

        public List<Service> getServices() {
            return services;
        }
    }

    /** One service the user is taking: its name and where it opens. */
    public static class Service extends BaseData {
        private String title;
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    /** The premium services on sale. */
    public static class PrimeServiceSaleEntrance extends BaseData {
        private List<Service> entrances;

        public List<Service> getEntrances() {
            return entrances;
        }
    }
}
