/*
 * Holds the game's fixed Chinese display text as string-array constants on an interface, so any
 * class can read a line by array name and index without creating an object. Interface fields are
 * implicitly public, static and final, so each name always refers to the same array object. Lookup
 * is purely by position, and several arrays embed the literal tokens value1 to value3 where
 * numbers belong.
 */
package com.taldanex;

public interface GameStrings {

    /**
     * Holds 25 entries, one per achievement, each split by '^' into three parts: progress (value1
     * of value2), the reward (value3 coins, hammers or rockets) and how to earn it. For example,
     * entry 1 rewards value3 hammers for catching value2 sparrows. Reordering entries changes
     * which achievement each index describes.
     */
    String[] achievementDescriptions = { "完成度 value1 / value2^奖励value3金币^累计捕捉value2只麻雀即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3个晕锤^累计捕捉value2只麻雀即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只麻雀即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只燕子即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只燕子即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只野鸭即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只野鸭即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只鹦鹉即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只鹦鹉即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3个晕锤^累计捕捉value2只火烈鸟即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只火烈鸟即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只猫头鹰即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只猫头鹰即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3个火箭炮^累计捕捉value2只鹈鹕即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只鹈鹕即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3个火箭炮^累计捕捉value2只丹顶鹤即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只丹顶鹤即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只秃鹫即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只秃鹫即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3个晕锤^累计捕捉value2只凤凰即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3个火箭炮^累计捕捉value2只凤凰即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2只凤凰即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3个火箭炮^累计捕捉value2个超人即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2个超人即可获得该成就，并按确认键领取奖励。",
            "完成度 value1 / value2^奖励value3金币^累计捕捉value2个超人即可获得该成就，并按确认键领取奖励。" };

    /**
     * Holds four exchange prompts in the order coins, permanent coin doubling, one hammer, one
     * rocket. The prices appear only inside the text.
     */
    String[] confirmPrompts = { "是否免费兑换500游戏金币？仅需5个元宝。", "是否免费开启游戏金币永久翻倍的功能？仅需50个元宝。",
            "是否免费兑换1个晕锤？仅需1个元宝。", "是否免费兑换1个火箭炮？仅需4个元宝。", };

    /**
     * A zero-length array, so any index into it throws ArrayIndexOutOfBoundsException.
     */
    String[] emptyStrings = new String[] { };

    /**
     * Headings in angle brackets alternate with their value lines, and empty strings are kept as
     * spacer rows. Removing an empty string shifts every later line up.
     */
    String[] gameInfoLines = new String[] { "<游戏名称>", "捕鸟达人让炮弹飞", "", "<发行商>", "", "", "<开发商>", "示例游戏工作室", "", "<玩家群>",
            "100000000", "", "<客服邮箱>", "support@mail.example", };

    /**
     * Each element is one display line. Longer sentences are pre-broken across consecutive
     * elements, so editing one line may need its neighbours reflowed.
     */
    String[] gameIntroLines = new String[] { "<游戏简介>", "一年一度的捕鸟大赛正式开始！赶快拿", "起你的武器，丢向这群愤怒的小鸟吧！", "", "<玩法介绍>", "游戏目标：用炮弹捕捉小鸟获得金币。",
            "等级越高的炮弹，捕捉鸟的几率越高。", "", "发射炮弹：触摸屏幕上小鸟飞行的区域", "，即可发射捕网炮弹。", "", "使用道具：触摸屏幕下方的火箭炮或晕", "锤。", "",
            "抽奖：每隔一小段时间就可以触摸屏幕", "右上角礼包免费抽奖。", };

    /**
     * Control and promotion hints; the last entry asks for any key to continue.
     */
    String[] helpLines = new String[] { "左右键移动弹弓，确认键发射炮弹", "上下键改变炮弹等级", "1键发射火箭炮，100%捕捉全屏鸟和超人！",
            "进入商店赠送大礼包", "商店购买双倍金币赚钱翻一倍！", "超值大礼包内有大量金币和道具。快打开菜单购买", "获得成就！打开成就菜单领取奖励", "按任意键继续", };

    /**
     * Index 0 is the rocket and index 1 the hammer, the reverse of the order used in
     * confirmPrompts and prizeShopTexts.
     */
    String[] itemNames = new String[] { "火箭炮", "晕锤", };

    /**
     * Seven menu entries; a menu that maps selections by index depends on this order.
     */
    String[] menuLabels = new String[] { "开始游戏", "继续游戏", "无限模式", "声音", "帮助", "关于", "退出游戏", };

    /**
     * Holds 22 mission texts, one per level in order. Each puts value1 where the target appears, a
     * score or a catch count. The last text promises to raise the endless-mode cap to level 99.
     */
    String[] missionDescriptions = new String[] { "一年一度的捕鸟大赛正式开始！这是一场非比寻常的赛事，参赛者要使用弹弓捕捉各种飞在天空的鸟群。让我们拭目以待，你是否能应付这群愤怒的小鸟，获得这次的冠军！获得value1分即可完成本关任务，加油吧！",
            "让我们换个地方吧！这里的鸟儿又多了几种，捉到身体修长的仙鹤可以带来好运哦！获得value1分即可完成本关任务。",
            "你的反映是否能够比燕子还要灵敏？捕捉value1只燕子试试身手吧！", "秃鹫来捣乱了，赶快把它们赶走。获得value1分即可完成本关任务。",
            "记得小时候玩的打鸭子吗？这块地方就是野鸭湖了，还等什么，捕捉value1只野鸭，看看谁是神枪手。", "获得value1分即可完成本关任务，加油吧！",
            "你好，我的主人，欢迎光临！哦，这可不是我说的，是那些鹦鹉说的哦。捕捉value1只鹦鹉来完成本关任务吧！", "获得value1分即可完成本关任务，加油吧！",
            "这里是夏日炎炎的热带雨林，也许捕捉一些火烈鸟可以为我们消消暑呢。捕捉value1只火烈鸟即可完成本关任务！", "获得value1分即可完成本关任务，加油吧！",
            "捉value1只空中卫士猫头鹰吧，这样可以给家里的老鼠们点颜色看看。", "获得value1分即可完成本关任务，加油吧！",
            "大嘴醍醐不仅长得可爱，飞起来也是悠然自在。捕捉value1只鹈鹕即可完成本关任务！", "获得value1分即可完成本关任务，加油吧！",
            "捕捉value1只丹顶鹤即可完成本关任务，不要贪多哦！", "获得value1分即可完成本关任务，加油吧！", "秃鹫又来捣乱了！这次要把它们消灭干净。1，2，3...恩，这里至少有value1只，出发吧！",
            "获得value1分即可完成本关任务，加油吧！", "看，是凤凰！也许只有在这片神奇的雨林里才能见到如此真贵的鸟。捕捉value1只凤凰回去炫耀吧！",
            "离比赛结束越来越近了，获得value1分去挑战超人吧！", "超人，我的英雄，我的偶像。不过他们已经进入到了我们的猎捕范围，来点恶作剧，整value1只超人吧。",
            "这是本次捕鸟大赛的最终场了，如果达到value1分即可赢得本次大赛的冠军。作为奖励，我将为你开启无限模式的等级上限，你可以一直升级到99级。等着你凯旋归来！", };

    /**
     * Eight entries: the first is empty and the rest are paid-offer texts with their message fees
     * written into the text.
     */
    String[] rewardMessages = new String[] { "", "小鸟愤怒了！拿起你的无敌弹弓，把它们一网捕尽，成为捕鸟达人吧！现在开通全部22个关卡，即可开启无限模式，赠送1000金币免费畅玩。只需信息费2元，需发送1条短信，每条2元，不含通信费。",
            "金币满天飞，等你随便捡！现在兑换3000金币，立刻多赠送2000诚意金币。只需信息费2元，需发送1条短信，每条2元，不含通信费。",
            "游戏时间结束，你未能完成本关任务。赶快把任务时间补满，保留当前积分继续游戏，还特别赠送1000金币哦！只需信息费2元，需发送1条短信，每条2元，不含通信费。",
            "使用双倍功能，捕捉成功后获得金币永久翻倍。来享受一劳永逸的快感吧。只需信息费2元，需发送1条短信，每条2元，不含通信费。",
            "超人太难抓不到？眼看一群鸟来不及捕？使用火箭炮特技，全屏秒杀所有鸟和超人，给你无与伦比的爽快感和丰厚的金币。现在买8个送2个。只需信息费2元，需发送1条短信，每条2元，不含通信费。",
            "鸟飞的太快追不上？使用晕锤特技，全屏震晕所有鸟和超人，不放过一个。买8个送2个。只需信息费2元，需发送1条短信，每条2元，不含通信费。",
            "丰厚大礼，真情回馈。巨划算！大礼包内包含金币10000个，晕锤10个，火箭炮10个。只需信息费4元，需发送2条短信，每条2元，不含通信费。", };

    /**
     * The '@' marks inside the last tip are part of the text itself.
     */
    String[] tipLines = new String[] { "关闭音乐可以使游戏更加流畅。", "游戏中按0键可以快速查看任务。",
            "游戏中按9键召唤飞龙，穿越路障，不触敌。", "驾驭飞龙时，按1键发射火龙果，可以直接消灭地图上的怪兽，并获得经验。", "自由行走时，可以@随时@保存游戏。", };

    /**
     * Follows the same order as confirmPrompts, except that the first entry describes a 100-coin
     * draw paying 10 to 999 coins.
     */
    String[] prizeShopTexts = new String[] { "消费100金币进行抽奖，奖励10-999金币。", "捕捉成功后获得金币永久翻倍。价格5000金币。", "全屏震晕所有鸟和超人，不放过一个。每组10个，价格500金币。",
            "全屏秒杀所有鸟和超人，爽快无比。每组10个，价格3000金币。", };

    String[] systemLabels = new String[] { "系统字", };

    String[] taskLabels = new String[] { "任务1。", };

    String[] titleLabels = new String[] { "片头", };

    String[] promoLabels = new String[] { "关卡收费前", "可免费使用", };

    /**
     * Holds 25 titles, the same count as achievementDescriptions, so one index can address both.
     */
    String[] titleRankNames = new String[] { "初出茅庐", "小有所成", "愤怒的小鸟", "眼疾手快", "多多益善", "神枪手", "狙击王", "鹦鹉学舌", "语言专家", "烈火冲天", "激情四射",
            "空中卫士", "猎捕达人", "大嘴笑四方", "醍醐灌顶", "一抹红", "仙人指路", "荒野求生", "身经百战", "百鸟之首", "浴火重生", "不死鸟", "新星英雄", "超级英雄", "全民超人" };

}
